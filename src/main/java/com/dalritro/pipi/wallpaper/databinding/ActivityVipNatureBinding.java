/*
 * Binds the views of layout activity_vip_nature, including an included pay-type section, to typed
 * fields. The inflate methods end in bind, which looks up each id in turn, wraps the included
 * section in LayoutVipPayTypeBinding and passes everything to the private constructor. A missing
 * view ends the lookups at once, and bind throws a NullPointerException whose message ends with
 * that view's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCrypto;

public final class ActivityVipNatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Not a View but the nested binding of the included layout found under R.id.layoutPayType.
   */
  @NonNull
  public final LayoutVipPayTypeBinding layoutPayType;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvGoodsExtDoc;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvNickname;

  private ActivityVipNatureBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBuy,
      @NonNull ImageView btnClose, @NonNull ImageView ivAvatar,
      @NonNull LayoutVipPayTypeBinding layoutPayType, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvGoodsExtDoc, @NonNull TextView tvHelp, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.ivAvatar = ivAvatar;
    this.layoutPayType = layoutPayType;
    this.rvProducts = rvProducts;
    this.tvGoodsExtDoc = tvGoodsExtDoc;
    this.tvHelp = tvHelp;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipNatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; parent only contributes
    // layout params, and the root is added to it below when asked.
    View root = inflater.inflate(R.layout.activity_vip_nature, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipNatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first one that finds nothing breaks out with its id still in
    // id.
    missingId: {
      id = R.id.btnBuy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutPayType;
      // Looked up as a plain View because only the nested binding is stored, not the include's
      // root itself.
      View layoutPayType = rootView.findViewById(id);
      if (layoutPayType == null) {
        break missingId;
      }
      // Runs only after the null check above, so a missing include is reported under
      // layoutPayType's own id.
      LayoutVipPayTypeBinding binding_layoutPayType = LayoutVipPayTypeBinding.bind(layoutPayType);

      id = R.id.rvProducts;
      RecyclerView rvProducts = rootView.findViewById(id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvGoodsExtDoc;
      TextView tvGoodsExtDoc = rootView.findViewById(id);
      if (tvGoodsExtDoc == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new ActivityVipNatureBinding((LinearLayout) rootView, btnBuy, btnClose, ivAvatar,
          binding_layoutPayType, rvProducts, tvGoodsExtDoc, tvHelp, tvNickname);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
