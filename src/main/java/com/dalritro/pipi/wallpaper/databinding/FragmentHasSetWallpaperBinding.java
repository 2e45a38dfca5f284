/*
 * Binds the has-set wallpaper layout: inflate creates the tree first, then bind finds the
 * wallpaper RecyclerView and its SmartRefreshLayout by id and wraps them with the root
 * ConstraintLayout. If a view is absent, binding ends with a NullPointerException naming the first
 * absent resource.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vellalia.kmbz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.StringCrypto;

public final class FragmentHasSetWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView wallpaperList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentHasSetWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView wallpaperList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.wallpaperList = wallpaperList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHasSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHasSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_has_set_wallpaper,
        parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHasSetWallpaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are absent only rcvWallpaperListFrag is named.
      id = R.id.rcvWallpaperListFrag;
      RecyclerView wallpaperList = rootView.findViewById(id);
      if (wallpaperList == null) {
        break missingId;
      }

      id = R.id.srlWallPaperList;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout for the cast.
      return new FragmentHasSetWallpaperBinding((ConstraintLayout) rootView, wallpaperList,
          refreshLayout);
    }
    // The resource name comes from the root's Resources. An unknown id throws
    // Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
  }
}
