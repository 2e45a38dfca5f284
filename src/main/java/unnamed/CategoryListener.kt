/*
 * Callback that delivers a loaded list of categories, extending BaseListener.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import java.util.ArrayList

interface CategoryListener : BaseListener {
    fun onCategoriesLoaded(list: ArrayList<CategoryBean>)
}
