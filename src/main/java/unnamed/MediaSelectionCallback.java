/*
 * Deprecated callback invoked when a local media item is chosen for selection.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;

@Deprecated
public interface MediaSelectionCallback {
    /**
     * The selection outcome is handed back through the supplied index listener rather than
     * returned.
     */
    void onMediaSelected(Context context, boolean canSelect, int position, LocalMedia media, final OnCallbackIndexListener<LocalMedia> callback);
}
