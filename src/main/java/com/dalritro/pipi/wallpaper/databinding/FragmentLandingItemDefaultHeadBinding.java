/*
 * Binds the default head layout of a landing item, exposing a vipLogo ImageView with the root
 * ConstraintLayout. bind finds it by id after inflate builds the tree, and throws a
 * NullPointerException if it is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;

import unnamed.StringCrypto;

public final class FragmentLandingItemDefaultHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vipLogo;

  private FragmentLandingItemDefaultHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vipLogo) {
    this.rootView = rootView;
    this.vipLogo = vipLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingItemDefaultHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingItemDefaultHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.dalritro.pipi.wallpaper.R.layout.fragment_landing_item_default_head, parent, false);
    // Calling this with true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingItemDefaultHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // vipLogo is resolved through the imported R class, not the one named for the layout, so
      // both must give the same id value.
      id = R.id.vipLogo;
      ImageView vipLogo = rootView.findViewById(id);
      if (vipLogo == null) {
        break missingId;
      }

      return new FragmentLandingItemDefaultHeadBinding((ConstraintLayout) rootView, vipLogo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
