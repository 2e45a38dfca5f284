/*
 * Binds the nature variant of the gravity wallpaper layout, which has the same views as the other
 * gravity binding plus a FrameLayout header. inflate produces the view tree, and bind looks up
 * eight children by id in a fixed order. Only when all are found does it build the holder, whose
 * final fields expose them alongside the root ConstraintLayout. The first absent child aborts
 * binding with a NullPointerException naming its resource.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.StringCrypto;

public final class FragmentGravityWallpaperNatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noNetRoot;

  @NonNull
  public final FrameLayout videoAdContainer;

  /**
   * Found under flHomeHeader and checked third, after the ad container and before the no-network
   * image.
   */
  @NonNull
  public final FrameLayout homeHeader;

  @NonNull
  public final ImageView noNetImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView noNetTitle;

  @NonNull
  public final TextView noNetSubtitle;

  private FragmentGravityWallpaperNatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noNetRoot, @NonNull FrameLayout videoAdContainer,
      @NonNull FrameLayout homeHeader, @NonNull ImageView noNetImage,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView noNetTitle, @NonNull TextView noNetSubtitle) {
    this.rootView = rootView;
    this.noNetRoot = noNetRoot;
    this.videoAdContainer = videoAdContainer;
    this.homeHeader = homeHeader;
    this.noNetImage = noNetImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.noNetTitle = noNetTitle;
    this.noNetSubtitle = noNetSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGravityWallpaperNatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a parent: nothing is attached and no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGravityWallpaperNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing the parent only lets the inflater derive layout
    // params, and the returned view is the inflated root.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_gravity_wallpaper_nature,
        parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGravityWallpaperNatureBinding bind(@NonNull View rootView) {
    int id;
    // For example, if clNoNetRoot, flDetailVideoAd and flHomeHeader are found but imgNoNet is not,
    // the break leaves id at imgNoNet and the later lookups never run.
    missingId: {
      id = R.id.clNoNetRoot;
      ConstraintLayout noNetRoot = rootView.findViewById(id);
      if (noNetRoot == null) {
        break missingId;
      }

      id = R.id.flDetailVideoAd;
      FrameLayout videoAdContainer = rootView.findViewById(id);
      if (videoAdContainer == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.flHomeHeader;
      FrameLayout homeHeader = rootView.findViewById(id);
      if (homeHeader == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.imgNoNet;
      ImageView noNetImage = rootView.findViewById(id);
      if (noNetImage == null) {
        break missingId;
      }

      id = R.id.recyclerView4D;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh4D;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvNoNet1;
      TextView noNetTitle = rootView.findViewById(id);
      if (noNetTitle == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvNoNet2;
      TextView noNetSubtitle = rootView.findViewById(id);
      if (noNetSubtitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new FragmentGravityWallpaperNatureBinding((ConstraintLayout) rootView, noNetRoot,
          videoAdContainer, homeHeader, noNetImage, recyclerView, refreshLayout, noNetTitle,
          noNetSubtitle);
    }
    // Resolves the failing id to its full resource name for the message. An id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
