package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** Debug builds show each list item's record id in its debug row; other builds hide the row. */
object GravityDebugBinder {
    fun bind(root: LinearLayout, bean: BaseBean) {
        root.removeAllViews()
        if (!AppUtils.isAppDebug()) {
            root.visibility = View.GONE
            return
        }
        root.visibility = View.VISIBLE
        root.addView(TextView(root.context).apply { text = bean.execId })
    }
}
