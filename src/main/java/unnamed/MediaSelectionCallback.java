package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

@Deprecated
public interface MediaSelectionCallback {
    void onMediaSelected(Context context, boolean canSelect, int position, LocalMedia media, final MediaResultCallback<LocalMedia> callback);
}
