/*
 * Glide bitmap transformation that applies a GPUImage Kuwahara filter with a set radius. Equality,
 * hash and disk cache key all derive from that radius, so cached results are reused only for
 * matching settings.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

public class KuwaharaFilterTransformation extends BitmapTransformation2 {
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation.1";
    private static final int VERSION = 1;
    private int radius;

    public KuwaharaFilterTransformation() {
        this(25);
    }

    /**
     * The radius goes into the filter once, here; the field has no setter, so the filter and the
     * field stay in step.
     */
    public KuwaharaFilterTransformation(int i) {
        super(new GPUImageKuwaharaFilter());
        this.radius = i;
        ((GPUImageKuwaharaFilter) getFilter()).setRadius(this.radius);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof KuwaharaFilterTransformation
                && ((KuwaharaFilterTransformation) obj).radius == this.radius;
    }

    @Override
    public int hashCode() {
        // Radius 25 hashes to -1859800423 + 250 = -1859800173; equal radii give equal hashes,
        // matching equals.
        return -1859800423 + (this.radius * 10);
    }

    @Override
    public String toString() {
        return "KuwaharaFilterTransformation(radius=" + this.radius + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appends the radius to ID, so radius 25 feeds the bytes of the ID string followed by
        // "25".
        messageDigest.update((ID + this.radius).getBytes(Key.CHARSET));
    }
}
