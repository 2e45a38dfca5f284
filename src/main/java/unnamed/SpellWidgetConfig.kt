/*
 * Builds the in-app preview of the picture widget drawn by CreativitySpellWidget. onInit picks the
 * same background image from config.code and sets it on rootView's bg. Every code maps to the same
 * layout, and the view offers no EditConfig entries.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

//创意拼字小部件
class SpellWidgetConfig(
    widget: WallpaperEntity
) : BaseWidgetView(widget) {
    override fun onInit(context: Context) {
        // Must stay identical to the mapping in CreativitySpellWidget.onUpdateContent, or the
        // preview shows a different image from the placed widget. Unknown codes get the default
        // image.
        val backgroundResId = when (config.code) {
            WidgetType.Creativity_Spell_Rich_22.code -> {
                R.mipmap.iymbnm // 富运
            }

            WidgetType.Creativity_Spell_Taohua_22.code -> {
                R.mipmap.iymble  // 桃花运
            }

            WidgetType.Creativity_Spell_Pingan_22.code -> {
                R.mipmap.iymbw2
            }

            WidgetType.Creativity_Spell_Haoyun_22.code -> {
                R.mipmap.iymbrn
            }
            WidgetType.Picture_Christmas_Cake_22.code -> {
                R.mipmap.iypp66 // 圣诞蛋糕
            }

            WidgetType.Picture_Christmas_Atmosphere_22.code -> {
                R.mipmap.iyppxx // 圣诞氛围
            }

            WidgetType.Picture_Christmas_Tree_22.code -> {
                R.mipmap.iyvz1q // 圣诞树
            }

            else -> {
                R.mipmap.iy_666
            }
        }
        rootView.findViewById<ImageView>(R.id.bg).setImageResource(backgroundResId)
    }

    /**
     * The code argument is ignored.
     */
    override fun getResIdByCode(code: String): Int {
        return R.layout.layout_widget_custom_remote_temple_22
    }

    /**
     * The type string comes from StringCrypto.decrypt rather than a literal.
     */
    override fun getWidgetType(): String = StringCrypto.decrypt("")

    override fun getEditConfigs(): List<EditConfig> {
        return emptyList()
    }
}
