/*
 * Holds only the root ConstraintLayout of the has-set gravity wallpaper layout. inflate builds the
 * tree, and bind wraps the root without looking up any children.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCrypto;

public final class FragmentHasSetGravityWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentHasSetGravityWallpaperBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHasSetGravityWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHasSetGravityWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflated root is returned; it is attached below only on
    // request.
    View root = inflater.inflate(R.layout.fragment_has_set_gravity_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHasSetGravityWallpaperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view stops here with a NullPointerException whose message comes from
      // StringCrypto.decrypt.
      throw new NullPointerException(StringCrypto.decrypt(""));
    }

    // Any root that is not a ConstraintLayout makes this cast throw.
    return new FragmentHasSetGravityWallpaperBinding((ConstraintLayout) rootView);
  }
}
