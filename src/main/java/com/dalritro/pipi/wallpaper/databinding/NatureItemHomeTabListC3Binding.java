/*
 * Holds the views of a CardView-rooted list item layout and exposes its two image views as final
 * fields. Each inflate overload inflates the layout and hands the root to bind. bind checks both
 * children by id, in order, then constructs the binding or throws with the missing id's resource
 * name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;

import unnamed.StringCrypto;

public final class NatureItemHomeTabListC3Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView listItemImage;

  @NonNull
  public final ImageView wallpaperTypeImage;

  private NatureItemHomeTabListC3Binding(@NonNull CardView rootView,
      @NonNull ImageView listItemImage, @NonNull ImageView wallpaperTypeImage) {
    this.rootView = rootView;
    this.listItemImage = listItemImage;
    this.wallpaperTypeImage = wallpaperTypeImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureItemHomeTabListC3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureItemHomeTabListC3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here; the flag below decides that, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.nature_item_home_tab_list_c3,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureItemHomeTabListC3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imgHomeTabListItem;
      ImageView listItemImage = rootView.findViewById(id);
      if (listItemImage == null) {
        break missingId;
      }

      id = R.id.imgWallpaperType;
      ImageView wallpaperTypeImage = rootView.findViewById(id);
      if (wallpaperTypeImage == null) {
        break missingId;
      }

      // The binding holds whatever object findViewById returned, and the root is cast to CardView,
      // so a root of another type throws here.
      return new NatureItemHomeTabListC3Binding((CardView) rootView, listItemImage,
          wallpaperTypeImage);
    }
    // id is left at the last id tried, which is the first one that came back null. So when
    // imgHomeTabListItem is absent, imgWallpaperType is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
