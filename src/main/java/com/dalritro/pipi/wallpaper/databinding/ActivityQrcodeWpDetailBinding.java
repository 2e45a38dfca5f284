/*
 * Gives typed access to the seven views of layout activity_qrcode_wp_detail that the code reads.
 * Both inflate methods end in bind, and bind can also be called on a view inflated elsewhere; the
 * private constructor only stores what bind found. bind either returns a binding whose fields are
 * all non-null or throws on the first missing view, so no partly filled binding is ever created.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer;
import unnamed.StringCrypto;

public final class ActivityQrcodeWpDetailBinding implements ViewBinding {
  /**
   * The layout's root view, cast to FrameLayout by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WallpaperQRContainer qrContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final TextView tvSelectQr;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvUpload;

  private ActivityQrcodeWpDetailBinding(@NonNull FrameLayout rootView, @NonNull WallpaperQRContainer qrContainer, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull LinearLayout layoutControls, @NonNull TextView tvSelectQr, @NonNull TextView tvSetWallpaper, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.qrContainer = qrContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.layoutControls = layoutControls;
    this.tvSelectQr = tvSelectQr;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeWpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeWpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is asked for, so the call returns the
    // layout's own root and not parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_qrcode_wp_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeWpDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // naming the first view not found, in the order listed.
    missingId: {
      id = R.id.qrContainer;
      WallpaperQRContainer qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layoutControls;
      LinearLayout layoutControls = rootView.findViewById(id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.tvSelectQr;
      TextView tvSelectQr = rootView.findViewById(id);
      if (tvSelectQr == null) {
        break missingId;
      }

      id = R.id.tvSetWallpaper;
      TextView tvSetWallpaper = rootView.findViewById(id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityQrcodeWpDetailBinding((FrameLayout) rootView, qrContainer, ivBack, tvTitle, layoutControls, tvSelectQr, tvSetWallpaper, tvUpload);
    }
    // The full resource name of the missing id, of the form package:id/entry, which the exception
    // message ends with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
