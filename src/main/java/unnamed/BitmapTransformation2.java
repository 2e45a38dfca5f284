package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

/** glide-transformations' GPU filter transformation, under the name the filter transformations extend. */
public class BitmapTransformation2 extends GPUFilterTransformation {
    public BitmapTransformation2(GPUImageFilter filter) {
        super(filter);
    }
}
