/*
 * Maps a widget type string to its layout metrics: a Size, pixel dimensions read from dimen
 * resources, scale factors, an alias and a ratio label. Every lookup compares the type against
 * keys that StringCrypto.decrypt produces on each call, and a when picks the first branch whose
 * key equals the input, otherwise its default. getDimenSizesOrDefault puts three fixed square
 * sizes in front of getDimenSizes. isSpecialType and matchesType test membership the same way.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize

/**
 * 小部件尺寸处理辅助类
 */
object WidgetSizeHelper {

    /**
     * 获取小部件尺寸
     */
    fun getSize(widgetType: String): Size {
        // Returns width and height as a Size; a type that matches no key gets Size(1, 1).
        return when (widgetType) {
            StringCrypto.decrypt("") -> Size(1, 1)
            StringCrypto.decrypt("") -> Size(16, 9)
            StringCrypto.decrypt("") -> Size(1, 1)
            StringCrypto.decrypt("") -> Size(1, 1)
            StringCrypto.decrypt("") -> Size(2, 1)
            StringCrypto.decrypt("") -> Size(1, 2)
            else -> Size(1, 1)
        }
    }

    /**
     * 获取小部件尺寸数组 [宽度, 高度]
     */
    fun getDimenSizes(context: Context, widgetType: String): IntArray {
        // Each branch reads two dimen resources as pixels, width first; the else case uses mt2u
        // for both, which gives a square.
        return when (widgetType) {
            StringCrypto.decrypt("") -> intArrayOf(
                context.getPixelSize(R.dimen.azkg),
                context.getPixelSize(R.dimen.mttt)
            )
            StringCrypto.decrypt("") -> intArrayOf(
                context.getPixelSize(R.dimen.azkg),
                context.getPixelSize(R.dimen.az56)
            )
            StringCrypto.decrypt("") -> intArrayOf(
                context.getPixelSize(R.dimen.azkg),
                context.getPixelSize(R.dimen.duqe)
            )
            StringCrypto.decrypt("") -> intArrayOf(
                context.getPixelSize(R.dimen.mt2u),
                context.getPixelSize(R.dimen.zzjh)
            )
            // Uses the same two resources as the branch above, swapped, so its width and height
            // are that branch's height and width.
            StringCrypto.decrypt("") -> intArrayOf(
                context.getPixelSize(R.dimen.zzjh),
                context.getPixelSize(R.dimen.mt2u)
            )
            else -> intArrayOf(
                context.getPixelSize(R.dimen.mt2u),
                context.getPixelSize(R.dimen.mt2u)
            )
        }
    }

    /**
     * 判断类型是否属于三种指定类型之一
     */
    fun isSpecialType(type: String): Boolean {
        // True only when type exactly equals one of the three decrypted keys.
        return type == StringCrypto.decrypt("") ||
            type == StringCrypto.decrypt("") ||
            type == StringCrypto.decrypt("")
    }

    /**
     * 判断Widget类型是否匹配
     */
    fun matchesType(info: WidgetTypeInfo, widgetType: String): Boolean {
        // Two info types are also accepted for one specific widgetType key; in every other case
        // the two types must be equal.
        return when {
            (info.type == StringCrypto.decrypt("") || info.type == StringCrypto.decrypt("")) &&
                widgetType == StringCrypto.decrypt("") -> true
            else -> info.type == widgetType
        }
    }

    /**
     * 获取Widget别名
     */
    fun getAlias(widgetType: String): String {
        // The first three keys share one alias, and any type that matches nothing gets the else
        // alias.
        return when (widgetType) {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            else -> StringCrypto.decrypt("")
        }
    }

    /**
     * 获取Widget的缩放因子 [scaleX, scaleY]，未知类型返回 [0, 0]
     */
    fun getScaleFactors(widgetType: String): FloatArray {
        // Each listed branch uses the same value for x and y, so scaling is uniform; FloatArray(2)
        // gives [0f, 0f] for other types, and multiplying by it yields zero.
        return when (widgetType) {
            StringCrypto.decrypt("") -> floatArrayOf(0.457f, 0.457f)
            StringCrypto.decrypt("") -> floatArrayOf(0.443f, 0.443f)
            StringCrypto.decrypt("") -> floatArrayOf(0.407f, 0.407f)
            StringCrypto.decrypt("") -> floatArrayOf(0.457f, 0.457f)
            StringCrypto.decrypt("") -> floatArrayOf(0.457f, 0.457f)
            StringCrypto.decrypt("") -> floatArrayOf(0.457f, 0.457f)
            else -> FloatArray(2)
        }
    }

    /**
     * 获取Widget的比例标签
     */
    fun getRatioLabel(widgetType: String): String {
        // As in getAlias, three keys share the first label and unmatched types take the else
        // label.
        return when (widgetType) {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }
    }

    /**
     * 三种指定类型返回固定尺寸，其余类型使用getDimenSizes
     */
    fun getDimenSizesOrDefault(context: Context, widgetType: String): IntArray {
        // The three listed keys get mt2u by mt2u, the same as getDimenSizes' own else case; every
        // other type is passed on to getDimenSizes unchanged.
        return when (widgetType) {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("") -> intArrayOf(
                context.getPixelSize(R.dimen.mt2u),
                context.getPixelSize(R.dimen.mt2u)
            )
            else -> getDimenSizes(context, widgetType)
        }
    }
}
