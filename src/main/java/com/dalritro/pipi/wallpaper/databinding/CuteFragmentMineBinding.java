/*
 * Holds typed references to the eight views of the mine-page layout that the code uses: avatar,
 * nickname, login hint and state, the feedback row, and the rows for VIP center, app switch and
 * customer service. Only the three-argument inflate exists here, and it, like any direct caller,
 * ends in bind. bind finds each view by id in a fixed order and builds the binding only when all
 * are present; otherwise it throws for the first one missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import unnamed.StringCrypto;

/** View binding for layout cute_fragment_mine. */
public final class CuteFragmentMineBinding implements ViewBinding {
  /**
   * The root LinearLayout itself; getRoot returns it and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LinearLayout layoutLoginHint;

  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout btnVipCenter;

  @NonNull
  public final LinearLayout btnAppSwitch;

  @NonNull
  public final LinearLayout btnCustomerService;

  private CuteFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull LinearLayout layoutLoginHint, @NonNull TextView tvLoginState, @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout btnVipCenter, @NonNull LinearLayout btnAppSwitch, @NonNull LinearLayout btnCustomerService) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.layoutLoginHint = layoutLoginHint;
    this.tvLoginState = tvLoginState;
    this.layoutFeedback = layoutFeedback;
    this.btnVipCenter = btnVipCenter;
    this.btnAppSwitch = btnAppSwitch;
    this.btnCustomerService = btnCustomerService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false on purpose: inflate then returns the layout root instead of
    // parent, while parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.cute_fragment_mine, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup first stores its id, and any miss breaks out with id still
    // naming that view, so only the first missing view is reported.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.layoutLoginHint;
      LinearLayout layoutLoginHint = rootView.findViewById(id);
      if (layoutLoginHint == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvLoginState;
      TextView tvLoginState = rootView.findViewById(id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.layoutFeedback;
      LinearLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.btnVipCenter;
      LinearLayout btnVipCenter = rootView.findViewById(id);
      if (btnVipCenter == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.btnAppSwitch;
      LinearLayout btnAppSwitch = rootView.findViewById(id);
      if (btnAppSwitch == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.btnCustomerService;
      LinearLayout btnCustomerService = rootView.findViewById(id);
      if (btnCustomerService == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new CuteFragmentMineBinding((LinearLayout) rootView, ivAvatar, tvNickname, layoutLoginHint, tvLoginState, layoutFeedback, btnVipCenter, btnAppSwitch, btnCustomerService);
    }
    // getResourceName gives the id's full name in package:type/entry form; the message ends with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
