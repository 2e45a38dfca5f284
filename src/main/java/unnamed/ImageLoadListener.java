package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadListener {
    default void onLoadingComplete(String p0, View p1, Bitmap p2) {}
    default void onLoadingFailed(String p0, View p1, FailReason p2) {}
}
