/*
 * Binds the switch view and ViewPager2 of layout cute_fragment_wallpaper to typed fields. inflate
 * ends in bind, which returns a binding only when both views exist and otherwise throws naming the
 * missing one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.vellalia.kmbz.nature.CuteWallpaperSwitchView;
import unnamed.StringCrypto;

/** View binding for layout cute_fragment_wallpaper. */
public final class CuteFragmentWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CuteWallpaperSwitchView switchView;

  @NonNull
  public final ViewPager2 viewPager;

  private CuteFragmentWallpaperBinding(@NonNull LinearLayout rootView, @NonNull CuteWallpaperSwitchView switchView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.cute_fragment_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found;
    // switchView is checked first.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.switchView;
      CuteWallpaperSwitchView switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CuteFragmentWallpaperBinding((LinearLayout) rootView, switchView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
