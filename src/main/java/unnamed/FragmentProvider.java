/*
 * Lets a caller get the PictureSelectorPreviewFragment an implementer holds.
 */
package unnamed;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

public interface FragmentProvider {

    PictureSelectorPreviewFragment getFragment();
}
