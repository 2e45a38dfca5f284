/*
 * Glide bitmap transformation that applies the GPUImage pixelation filter with a configurable
 * pixel size, 10 by default. The disk-cache key, equals and hashCode all depend only on the pixel
 * value, so transformations with equal sizes are treated as the same.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class PixelationTransformation extends BitmapTransformation2 {

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation.1";
    private static final int VERSION = 1;

    private float pixel;

    public PixelationTransformation() {
        this(10.0f);
    }

    public PixelationTransformation(float pixel) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixel;
        ((GPUImagePixelationFilter) getFilter()).setPixel(this.pixel);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appending the pixel to the ID gives each size its own cache key; for example, the
        // default size hashes the ID followed by "10.0".
        messageDigest.update((ID + pixel).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PixelationTransformation && ((PixelationTransformation) o).pixel == pixel;
    }

    @Override
    public int hashCode() {
        // Scaling by 10 before truncating separates sizes a tenth apart: 10.0 adds 100 and 10.1
        // adds 101.
        return 1525023660 + (int) (pixel * 10);
    }

    @Override
    public String toString() {
        return "PixelationFilterTransformation(pixel=" + pixel + ")";
    }

}
