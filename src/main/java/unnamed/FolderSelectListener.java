/*
 * Callback that receives the position and folder of a chosen local media folder.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMediaFolder;

public interface FolderSelectListener {
    void onFolderSelected(int position, LocalMediaFolder folder);
}
