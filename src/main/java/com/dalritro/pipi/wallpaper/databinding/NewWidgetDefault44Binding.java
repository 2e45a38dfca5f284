/*
 * Binds a RelativeLayout-rooted layout and exposes one child ImageView together with the root as
 * contentLayout. inflate produces the view tree and hands it to bind. bind looks up imgSet, throws
 * with that id's resource name when it is absent, and otherwise constructs the binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;

import unnamed.StringCrypto;

public final class NewWidgetDefault44Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final RelativeLayout contentLayout;

  private NewWidgetDefault44Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView settingsImage, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.settingsImage = settingsImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewWidgetDefault44Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWidgetDefault44Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and parent only supplies layout params. Passing true
    // requires a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.new_widget_default_4_4,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewWidgetDefault44Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id.
    int id;
    missingId: {
      id = R.id.imgSet;
      ImageView settingsImage = rootView.findViewById(id);
      if (settingsImage == null) {
        break missingId;
      }

      // The root cast is done after the child lookup, so a missing imgSet is reported before a
      // wrong root type would be.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new NewWidgetDefault44Binding((RelativeLayout) rootView, settingsImage, contentLayout);
    }
    // Only one lookup exists, so when this line runs, id always equals imgSet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
