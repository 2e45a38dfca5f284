/*
 * Listener that receives an ArrayList of WidgetBean through onWidgetsChanged.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import java.util.ArrayList

interface WidgetListCallback : BaseListener {
    fun onWidgetsChanged(list: ArrayList<WidgetBean>)
}
