/*
 * Binds the mine has-set item layout, exposing its single RecyclerView beside the root
 * ConstraintLayout. inflate creates the tree, and bind performs the one id lookup.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;

import unnamed.StringCrypto;

public final class FragmentItem4MineHasSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentItem4MineHasSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItem4MineHasSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItem4MineHasSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent because attachToRoot is false;
    // attaching, if asked, follows.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_item_4_mine_has_set,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItem4MineHasSetBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only come from rcvList being absent, so the error always
    // names rcvList.
    missingId: {
      id = R.id.rcvList;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentItem4MineHasSetBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message joins the StringCrypto.decrypt result with the absent resource name.
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
