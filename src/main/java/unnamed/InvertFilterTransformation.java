/*
 * Glide bitmap transformation that applies GPUImage's color-invert filter. It takes no parameters,
 * so all instances compare equal, share one fixed hash code and feed the same ID bytes into the
 * disk cache key, letting cached results be reused across instances.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;

public class InvertFilterTransformation extends BitmapTransformation2 {

  /**
   * VERSION is part of ID, so changing it changes the disk cache key.
   */
  private static final int VERSION = 1;
  private static final String ID = 
      "jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation" + "." + VERSION;

  public InvertFilterTransformation() {
    super(new GPUImageColorInvertFilter());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof InvertFilterTransformation;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID.getBytes(Key.CHARSET));
  }

  @Override
  public int hashCode() {
    return 2014901395;
  }

  @Override
  public String toString() {
    return "InvertFilterTransformation()";
  }
}
