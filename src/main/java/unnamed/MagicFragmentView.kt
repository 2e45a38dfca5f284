/*
 * setMagicBean forwards to onBeanLoaded, which ignores the bean unless overridden; null is
 * allowed.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** 制作魔法壁纸用的素材 */
interface MagicFragmentView : BaseListener {
    fun setMagicBean(bean: MagicBean?) = onBeanLoaded(bean)
    fun onBeanLoaded(bean: MagicBean?) {}
}
