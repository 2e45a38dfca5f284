/*
 * Plain holder: the icons default to 0 and the fragment to null until they are set.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * 主页底部的一个 Tab：标题、页面、选中与未选中的图标
 */
class TabBean {
    var title: String = ""
    var fragment: Fragment? = null
    var selectedIcon: Int = 0
    var unselectedIcon: Int = 0
}
