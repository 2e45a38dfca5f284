/*
 * Declares one operation that works on a given Android ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageLoader {

  void load(ImageView imageView);

}
