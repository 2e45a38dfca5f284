// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.pack.view.banner_render;

/** Marks an int that names how a banner draws its image. */
public @interface ImageStyle {
}
