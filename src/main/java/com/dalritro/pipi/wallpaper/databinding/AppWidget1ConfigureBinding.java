package com.dalritro.pipi.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of the widget configure screen (AppWidgetConfigureActivity); its layout has no views the code reads. */
public final class AppWidget1ConfigureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AppWidget1ConfigureBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidget1ConfigureBinding bind(@NonNull View rootView) {
    return new AppWidget1ConfigureBinding(rootView);
  }
}
