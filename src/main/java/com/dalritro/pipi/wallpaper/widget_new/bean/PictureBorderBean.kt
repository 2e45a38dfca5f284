/*
 * Holds one picture border choice: the name shown, the name that is recorded, and the resource id
 * of its image. The companion supplies the default border that both picture config classes start
 * from.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

@Keep
data class PictureBorderBean(
    /**
     * 需要赋为定制相册中的边框名称
     */
    val borderName: String,
    /**
     * 具体保存的边框名称
     */
    val recordName: String,
    /**
     * 边框图片的资源id
     */
    val resId: Int
) {
    companion object PictureBorderBeanFactory{
        @JvmField
        val DEFAULT_BORDER_NAME : String= StringCrypto.decrypt("")
        /**
         * The default border records an empty recordName, with the reduce image as its resource.
         */
        fun createDefault(): PictureBorderBean {
            return PictureBorderBean(
                borderName = StringCrypto.decrypt(""),
                recordName = "",
                resId = R.mipmap.img_widget_detail_config_reduce
            )
        }
    }

    /**
     * Joins the three fields with fixed separator strings between them and ends with a closing
     * parenthesis.
     */
    override fun toString(): String {
        return StringCrypto.decrypt("")+borderName+StringCrypto.decrypt("")+recordName+ StringCrypto.decrypt("")+resId+")"
    }
}
