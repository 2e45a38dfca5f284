/*
 * Lets a caller implement only the loader events it needs; any event left alone is dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Universal-Image-Loader's loading listener with every event a no-op unless overridden. */
public interface ImageLoadCallback extends ImageLoadingListener {
    @Override
    default void onLoadingStarted(String imageUri, View view) {}

    /**
     * Failures are swallowed unless this is overridden, so a view needing a fallback image must
     * handle it here.
     */
    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}

    @Override
    default void onLoadingCancelled(String imageUri, View view) {}
}
