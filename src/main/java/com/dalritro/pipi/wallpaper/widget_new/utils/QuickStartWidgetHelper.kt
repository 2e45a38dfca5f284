/*
 * Builds the quick-start app lists that the widget screens show, all from AppEnum: a fixed default
 * subset for the bottom bar and the full set, each as a display bean or as a storage bean. It also
 * maps a wallpaper entity's category to a bar size in pixels and to an integer type code. Every
 * method is stateless and returns a new list or value on each call.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.StringCrypto
import unnamed.WallpaperEntity

object QuickStartWidgetHelper {
    // the configs reach the helper as instance
    val instance get() = this


    /**
     * 获取默认的底部栏应用列表
     */
    fun getDefaultBarAppList(): ArrayList<QuickStartAppBean> {
        val appList = arrayListOf<QuickStartAppBean>()
        val packageNames = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage
        )

        // The result follows AppEnum declaration order, not the order of packageNames, because the
        // filter runs over the enum values; if two enum entries share a listed package, both
        // appear.
        appList.addAll(AppEnum.values().asSequence()
            .filter { packageNames.contains(it.appPackage) }
            .map {
                // The fourth argument is null and the fifth empty; only the package, name and
                // resource id come from the enum entry.
                QuickStartAppBean(it.appPackage, it.appName, null, "", it.resId)
            }
            .toList())

        return appList
    }


    fun getDefaultBarWidgetList(): List<QuickStartApp4DbBean> {
        val packageNames = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage
        )

        // Same subset and same enum order as getDefaultBarAppList, but each storage bean also
        // carries the entry's horizontal and vertical resource ids.
        return AppEnum.values().asSequence()
            .filter { packageNames.contains(it.appPackage) }
            .map {
                QuickStartApp4DbBean(
                    it.appPackage,
                    it.appName,
                    "",
                    it.resId,
                    it.horizontalResId,
                    it.verticalResId
                )
            }
            .toList()
    }

    /**
     * 返回所有应用
     */
    fun getAllAppList(): java.util.ArrayList<QuickStartAppBean> {
        return (arrayListOf<QuickStartAppBean>()).apply {
            addAll(AppEnum.values().map { QuickStartAppBean(it.appPackage, it.appName, null, "", it.resId) })
        }
    }

    /**
     * 返回所有应用 widget
     */
    fun getAllWidgetList(): java.util.ArrayList<QuickStartApp4DbBean> {
        return (arrayListOf<QuickStartApp4DbBean>()).apply {
            // Only four arguments are passed, so unlike getDefaultBarWidgetList the horizontal and
            // vertical resource ids are not read from the enum here.
            addAll(AppEnum.values().map { QuickStartApp4DbBean(it.appPackage, it.appName, "", it.resId) })
        }
    }

    /**
     * 根据类型取底部栏总尺寸，再按 padding 均分
     */
    fun getBarSize(
        context: Context,
        entity: WallpaperEntity,
        padding: Int,
        top: Int = 0,
        bottom: Int = 0,
    ): Int {
        // The total size is picked by category and then integer-divided by padding, so any
        // remainder is dropped; for example, a 915 px total with padding 4 gives 228. A padding of
        // 0 throws ArithmeticException.
        return when (entity.category) {
            StringCrypto.decrypt(""), StringCrypto.decrypt("") -> {
                getPixelSize(context, R.dimen.pipi_dp_305) / padding
            }

            else -> {
                getPixelSize(context, R.dimen.pipi_dp_140) / padding
            }
        }
    }

    fun getTypeCode(entity: WallpaperEntity): Int {
        // A category that matches none of the decrypted strings falls back to 4, the same code the
        // first branch returns.
        return when (entity.category) {
            StringCrypto.decrypt("") -> 4
            StringCrypto.decrypt("") -> 7
            StringCrypto.decrypt("") -> 2
            else -> 4
        }
    }
}
