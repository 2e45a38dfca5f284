/*
 * Binds a layout whose FrameLayout root holds an ImageView and a TextClock, exposing them as typed
 * fields. inflate inflates the view detached, adds it to the parent on request, then calls bind.
 * bind looks up each child by id in a fixed order and either builds the binding or throws a
 * NullPointerException that names the first id it could not find. frameLayout is the root cast
 * again, so it and getRoot() refer to one view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;

import unnamed.StringCrypto;

public final class LayoutWidgetVerticalPhotoAlbum441Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextClock textClock1;

  private LayoutWidgetVerticalPhotoAlbum441Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView bg, @NonNull FrameLayout frameLayout, @NonNull TextClock textClock1) {
    this.rootView = rootView;
    this.bg = bg;
    this.frameLayout = frameLayout;
    this.textClock1 = textClock1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate so that the parent gives only layout params; a true attachToParent
    // is handled by addView and requires a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_widget_vertical_photo_album_44_1,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each search so that a break leaves the id of the failing lookup in
      // place.
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      // frameLayout is not searched for; it is the root, and the cast throws ClassCastException
      // before textClock1 is looked up if the root is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = com.dalritro.pipi.wallpaper.R.id.textClock1;
      TextClock textClock1 = rootView.findViewById(id);
      if (textClock1 == null) {
        break missingId;
      }

      return new LayoutWidgetVerticalPhotoAlbum441Binding((FrameLayout) rootView, bg, frameLayout,
          textClock1);
    }
    // Reached only through break. Example: bg found but textClock1 not, so id still holds the
    // textClock1 id and its full resource name is appended to the StringCrypto.decrypt result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
