/*
 * Binds a layout whose root is a FrameLayout with no looked-up children. bind only checks for null
 * and casts, and the resulting binding exposes the root both through getRoot and as contentLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCrypto;

public final class NewWidgetDefault12Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  private NewWidgetDefault12Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewWidgetDefault12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWidgetDefault12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and parent only supplies layout params. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.new_widget_default_1_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewWidgetDefault12Binding bind(@NonNull View rootView) {
    // Guards against a null argument even though it is annotated NonNull, throwing before the cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException(StringCrypto.decrypt(""));
    }

    FrameLayout contentLayout = (FrameLayout) rootView;

    return new NewWidgetDefault12Binding((FrameLayout) rootView, contentLayout);
  }
}
