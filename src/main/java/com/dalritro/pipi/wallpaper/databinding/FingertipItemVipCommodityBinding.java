/*
 * Binds a product item of layout fingertip_item_vip_commodity to typed fields: the amount, goods
 * name and price symbol texts, plus the root itself as cslRoot. inflate ends in bind, which
 * returns a binding only when all three text views exist and otherwise throws naming the first
 * missing one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCrypto;

public final class FingertipItemVipCommodityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind takes it from the root by cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPriceSymbol;

  private FingertipItemVipCommodityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslRoot, @NonNull TextView tvAmount, @NonNull TextView tvGoodsName,
      @NonNull TextView tvPriceSymbol) {
    this.rootView = rootView;
    this.cslRoot = cslRoot;
    this.tvAmount = tvAmount;
    this.tvGoodsName = tvGoodsName;
    this.tvPriceSymbol = tvPriceSymbol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingertipItemVipCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingertipItemVipCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the return value the item's own root; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fingertip_item_vip_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingertipItemVipCommodityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup and no null check for the root: a root that is not a ConstraintLayout throws
      // ClassCastException here, before any missing-id handling.
      ConstraintLayout cslRoot = (ConstraintLayout) rootView;

      // From here on, id is set before each lookup, so a break reports the first missing text
      // view.
      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvPriceSymbol;
      TextView tvPriceSymbol = rootView.findViewById(id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      return new FingertipItemVipCommodityBinding((ConstraintLayout) rootView, cslRoot, tvAmount,
          tvGoodsName, tvPriceSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
