/*
 * Binds a ConstraintLayout-rooted layout holding one image and two text views, exposed as final
 * fields. inflate creates and optionally attaches the view, then calls bind. bind looks up
 * imgNoNet, tvNoNet1 and tvNoNet2 in that order, returns the binding when all three exist, and
 * otherwise throws with the resource name of the first one missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCrypto;

public final class NoNetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noNetImage;

  @NonNull
  public final TextView noNetText1;

  @NonNull
  public final TextView noNetText2;

  private NoNetLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView noNetImage,
      @NonNull TextView noNetText1, @NonNull TextView noNetText2) {
    this.rootView = rootView;
    this.noNetImage = noNetImage;
    this.noNetText1 = noNetText1;
    this.noNetText2 = noNetText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only provides layout params. When the
    // flag is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.no_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imgNoNet;
      ImageView noNetImage = rootView.findViewById(id);
      if (noNetImage == null) {
        break missingId;
      }

      id = R.id.tvNoNet1;
      TextView noNetText1 = rootView.findViewById(id);
      if (noNetText1 == null) {
        break missingId;
      }

      id = R.id.tvNoNet2;
      TextView noNetText2 = rootView.findViewById(id);
      if (noNetText2 == null) {
        break missingId;
      }

      // Construction requires the layout's root element to be a ConstraintLayout.
      return new NoNetLayoutBinding((ConstraintLayout) rootView, noNetImage, noNetText1, noNetText2);
    }
    // id keeps the last value assigned before the break. For example, if imgNoNet and tvNoNet1
    // resolve but tvNoNet2 does not, the name of tvNoNet2 is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
