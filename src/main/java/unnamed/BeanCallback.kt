/*
 * Declares a single callback receiving a BaseBean and a string.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

interface BeanCallback {
    fun onBeanUpdated(style: BaseBean, s: String)
}
