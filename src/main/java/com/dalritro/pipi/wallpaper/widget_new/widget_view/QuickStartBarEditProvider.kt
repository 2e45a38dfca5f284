/*
 * Drives an editable preview of a quick start bar widget. A lazily loaded QuickStartBarConfig
 * holds the colors, alpha and bar items, and onInit applies them to the layout and binds up to
 * four QuickStartAppBar views. Clicking a bar changes selectedId, whose observer marks that bar
 * selected and passes its bean to the listener; setLabel and setQuickStartApp then act on that
 * bar. getWidgetType reads the bars back into barItems and serializes the config to JSON, while
 * saveIconOnSaveMyWidget writes each bar's bitmap to a PNG file. appBars is filled only in onInit,
 * so that must run first.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.util.Size
import android.widget.ImageView
import android.widget.TextClock
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.QuickStartAppBar
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.properties.Delegates
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ColorUpdater
import unnamed.EventTracker3
import unnamed.IconFileHelper
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WidgetAction
import unnamed.WidgetConfig

class QuickStartBarEditProvider(widgetConfig: WidgetConfig) : BaseWidgetView(widgetConfig) {

    // 延迟初始化配置
    private val _config = lazy {
        // When parseConfig yields null, defaults are built from config.code. The result is created
        // once, so every setter below changes the same object and getWidgetType serializes those
        // edits.
        config.parseConfig(QuickStartBarConfig::class.java)
            ?: QuickStartBarConfig.fromCode(config.code)
    }
    
    /**
     * A separate default instance that is never changed here; updateBackgroundColor uses its color
     * as the fallback.
     */
    private val defaultConfig = QuickStartBarConfig.fromCode(config.code)

    /**
     * Filled in onInit in order bar1 to bar4, skipping ids missing from the layout; this order
     * sets the order of barItems in getWidgetType.
     */
    private val appBars = mutableListOf<QuickStartAppBar>()

    /**
     * The observer runs on every assignment, even of the same id, but not for the initial value,
     * so no bar shows as selected until selectBar is first called.
     */
    private var selectedId: Int by Delegates.observable(R.id.appBar1) { _, _, new ->
        appBars.forEach {
            it.isSelected = it.id == new
        }

        val bean = findSelectedBean()
        // A selected bar with no bound app sends nothing, and a null listener skips the call.
        if (bean != null) {
            listener?.onBeanChanged(bean)
        }
    }

    override fun updateTextColor(bean: ColorBean) {
        // The color is stored before the type check, so 42, 12 and 21 bars still save it even
        // though they have no clocks to recolor.
        requireConfig().textColor = bean

        // These three codes match the types whose getEditConfigs offers no text color option;
        // every other code recolors up to four TextClocks, skipping any id not in the layout.
        if (!(config.code == WidgetType.Quick_Start_Bar_42.code ||
                    config.code == WidgetType.Quick_Start_Bar_12.code ||
                    config.code == WidgetType.Quick_Start_Bar_21.code)
        ) {
            rootView.findViewById<TextClock>(R.id.textClock1)?.let {
                ColorUpdater.applyTextColor(it, bean) {
                    it.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
            }
            rootView.findViewById<TextClock>(R.id.textClock2)?.let {
                ColorUpdater.applyTextColor(it, bean) {
                    it.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
            }
            rootView.findViewById<TextClock>(R.id.textClock3)?.let {
                ColorUpdater.applyTextColor(it, bean) {
                    it.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
            }
            rootView.findViewById<TextClock>(R.id.textClock4)?.let {
                ColorUpdater.applyTextColor(it, bean) {
                    it.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
            }
        }

    }

    /**
     * Bars without a bean are skipped, so later apps shift down. If bar2 is empty, bar3's app
     * becomes barItems[1] and binds into bar2 on the next onInit.
     */
    override fun getWidgetType(): String {
        val appBeans = mutableListOf<QuickStartApp4DbBean>()

        appBars.forEach {
            val bean = it.getQuickStartAppBean() ?: return@forEach

            appBeans.add(
                QuickStartApp4DbBean(
                    bean.appPackName,
                    bean.appName,
                    bean.fileUrl
                )
            )
        }

        requireConfig().barItems = appBeans

        val json = GsonUtils.toJson(requireConfig())

        return json
    }

    private fun findSelectedBean(): QuickStartAppBean? {
        // Looks the bar up by the selected id, not through appBars, and returns null if that view
        // or its bean is missing.
        return rootView.findViewById<QuickStartAppBar>(getSelectedBarId())?.getQuickStartAppBean()
    }

    /**
     * Codes 12 and 21 offer only app and photo, 42 adds background color and alpha, and any other
     * code also adds text color.
     */
    override fun getEditConfigs(): List<EditConfig> {
        val bean = findSelectedBean()

        return when {
            config.code == WidgetType.Quick_Start_Bar_12.code ||
                    config.code == WidgetType.Quick_Start_Bar_21.code -> {
                listOf(
                    EditConfig.AppSelect(bean),
                    EditConfig.PhotoSelect(),
                )
            }

            config.code == WidgetType.Quick_Start_Bar_42.code -> {
                listOf(
                    EditConfig.AppSelect(bean),
                    EditConfig.PhotoSelect(),
                    EditConfig.BackgroundColor(requireConfig().backgroundColor),
                    EditConfig.Alpha(requireConfig().alpha)
                )
            }

            else -> {
                listOf(
                    EditConfig.AppSelect(bean),
                    EditConfig.PhotoSelect(),
                    EditConfig.BackgroundColor(requireConfig().backgroundColor),
                    EditConfig.Alpha(requireConfig().alpha),
                    EditConfig.TextColor(requireConfig().textColor)
                )
            }
        }
    }

    override fun getDefaultSize(): Size {
        // 获取添加到桌面时的默认占位
        val currentBar = rootView.findViewById<QuickStartAppBar>(getSelectedBarId())
        val direction = currentBar.direction
        // A direction of 0 gives 3 by 4 cells; any other value gives 4 by 3.
        return if (direction == 0) {
            Size(3, 4)
        } else {
            Size(4, 3)
        }
    }

    override fun getQuickStartApps(): ArrayList<QuickStartAppBean> {
        return QuickStartWidgetHelper.getDefaultBarAppList()
    }

    override fun getResIdByCode(code: String): Int {
        // Any code not listed, including unknown ones, uses the 22 preview layout.
        return when (code) {
            WidgetType.Quick_Start_Bar_42.code -> R.layout.view_widget_quick_start_bar_42_1
            WidgetType.Quick_Start_Bar_21.code -> R.layout.view_widget_quick_start_bar_21_1_preview
            WidgetType.Quick_Start_Bar_12.code -> R.layout.view_widget_quick_start_bar_12_1_preview
            WidgetType.Quick_Start_Bar_44.code -> R.layout.layout_widget_quick_start_bar_44_1_preview
            else -> R.layout.layout_widget_quick_start_bar_22_1_preview
        }
    }

    override fun onInit(context: Context) {
        // Stored styling is applied before the bars are bound, so the preview opens with the saved
        // colors and alpha.
        updateBackgroundColor(requireConfig().backgroundColor)
        setAlpha2(requireConfig().alpha)
        updateTextColor(requireConfig().textColor)

        val bar1 = rootView.findViewById<QuickStartAppBar>(R.id.appBar1)
        val bar2 = rootView.findViewById<QuickStartAppBar>(R.id.appBar2)
        val bar3 = rootView.findViewById<QuickStartAppBar>(R.id.appBar3)
        val bar4 = rootView.findViewById<QuickStartAppBar>(R.id.appBar4)

        val defaultApps = QuickStartWidgetHelper.getDefaultBarWidgetList()
        // Item index 0 to 3 goes to bar1 to bar4; items past index 3 and items for missing bars
        // are dropped.
        requireConfig().barItems.forEachIndexed { index, quickStartApp ->
            val defaultApp = defaultApps.firstOrNull {
                it.appPackName == quickStartApp.appPackName
            }

            val bean = QuickStartAppBean(
                appPackName = quickStartApp.appPackName,
                appName = quickStartApp.appName,
                bitmap = if (FileUtils.isFileExists(quickStartApp.path)) BitmapFactory.decodeFile(
                    quickStartApp.path
                ) else null,
                fileUrl = quickStartApp.fileUrl,
                resId = defaultApp?.resId ?: 0,
                horizontalResId = defaultApp?.horizontalResId ?: 0,
                verticalResId = defaultApp?.verticalResId ?: 0
            )

            when (index) {
                0 -> bar1?.bindAppBean(bean)
                1 -> bar2?.bindAppBean(bean)
                2 -> bar3?.bindAppBean(bean)
                3 -> bar4?.bindAppBean(bean)
            }
        }

        // Bars are collected after binding, so appBars holds only the views the layout actually
        // contains.
        bar1?.let { appBars.add(it) }
        bar2?.let { appBars.add(it) }
        bar3?.let { appBars.add(it) }
        bar4?.let { appBars.add(it) }

        bar1?.setOnClickListener {
            selectBar(it.id)
        }

        bar2?.setOnClickListener {
            selectBar(it.id)
        }

        bar3?.setOnClickListener {
            selectBar(it.id)
        }

        bar4?.setOnClickListener {
            selectBar(it.id)
        }

        // 这个是点击样式
        if (scene == WidgetProviderScene.WIDGET_DETAIL) {
            // Assigning the id runs the observer, which highlights bar1 and sends its bean to the
            // listener; a listener set after onInit misses this first call.
            selectBar(R.id.appBar1)
        }
    }

    // the editor calls this saveIconsOnSave()
    fun saveIconsOnSave() = saveIconOnSaveMyWidget()

    /**
     * First saves an icon for every bar with a bean, then joins three name lists: the default
     * apps, the current bar names (an empty bar adds the text null), and the bars whose fileUrl is
     * not empty. These go with config.code to EventTracker3.track2.
     */
    fun saveIconOnSaveMyWidget() {
        appBars.forEach {
            val bean = it.getQuickStartAppBean() ?: return@forEach
            saveBarIcon(bean)
        }

        val oldApps = QuickStartWidgetHelper.getDefaultBarAppList()

        val action_name = oldApps.joinToString(StringCrypto.decrypt("")) { it.appName }
        val newAppNames = appBars.map { it.getQuickStartAppBean()?.appName }
            .joinToString(StringCrypto.decrypt(""))

        val newApps = appBars.filter { it.getQuickStartAppBean()?.fileUrl?.isNotEmpty() == true }
        val newAppNames2 = newApps.map { it.getQuickStartAppBean()?.appName }
            .joinToString(StringCrypto.decrypt(""))

        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action_name,
                newAppNames,
                newAppNames2,
                userType = config.code
            )
        )
    }

    private fun saveBarIcon(bean: QuickStartAppBean) {
        // A bean without a bitmap writes no file.
        val bitmap = bean.bitmap ?: return
        val filePath = IconFileHelper.getIconPath(rootView.context, bean.appPackName.replace(StringCrypto.decrypt(""), StringCrypto.decrypt("")))

        // The old file is deleted before it is recreated, so the new PNG replaces it instead of
        // adding to it.
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath)
        }

        if (FileUtils.createOrExistsFile(filePath)) {
            val file = File(filePath)
            // use closes the stream even if compress throws. PNG is lossless, so the quality value
            // of 100 has no effect.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } else {
            // Only logs the path when the file cannot be created; no error is raised.
            Log.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + filePath)
        }
    }

    /**
     * The label is stored in the selected bean's fileUrl, the same field getWidgetType saves. A
     * bar without a bean is left unchanged.
     */
    override fun setLabel(text: String) {
        rootView.findViewById<QuickStartAppBar>(getSelectedBarId())?.let { bar ->
            bar.getQuickStartAppBean()?.apply {
                fileUrl = text
                bar.bindAppBean(this)
            }
        }
    }

    /**
     * Changes the bean passed in: resource ids come from the matching default app, and the old
     * fileUrl is kept so a label survives a change of app.
     */
    override fun setQuickStartApp(bean: QuickStartAppBean) {
        super.setQuickStartApp(bean)
        rootView.findViewById<QuickStartAppBar>(getSelectedBarId())?.let { bar ->

            val defaultApps = QuickStartWidgetHelper.getDefaultBarWidgetList()
            val defaultApp = defaultApps.firstOrNull {
                val result = it.appPackName == bean.appPackName
                result
            }

            val oldBean = bar.getQuickStartAppBean()

            if (defaultApp != null) {
                bean.resId = defaultApp.resId
                bean.horizontalResId = defaultApp.horizontalResId
                bean.verticalResId = defaultApp.verticalResId
            }

            bean.fileUrl = oldBean?.fileUrl ?: ""
            bar.bindAppBean(bean)
        }
    }

    override fun setCallback(listener: WidgetAction) {
        this.listener = listener
    }

    /**
     * Set by setCallback; stays null until then, so the selection observer sends nothing.
     */
    var listener: WidgetAction? = null
    override fun setAlpha2(alpha: Int) {
        super.setAlpha2(alpha)
        // Saved after the base call and before the image lookup, so the value persists even when
        // ivBg is absent.
        requireConfig().alpha = alpha

        rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)?.let { view ->
            ImageAlphaHelper.applyAlpha(view, alpha)
        }
    }

    override fun updateBackgroundColor(choice: BackgroundColorChoose) {
        // Without ivBg this returns before saving the choice, so the config keeps its previous
        // background color.
        val imgBgView = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) ?: return

        requireConfig().backgroundColor = choice

        BackgroundColorHelper.applyBackground(rootView.context, imgBgView, choice) {
            // The fallback paints the unchanged default config's color, not the user's choice.
            imgBgView.setBackgroundColor(Color.parseColor(defaultConfig.backgroundColor.color))
        }
    }

    private fun selectBar(id: Int) {
        // Assigning runs the observer even when the id is unchanged, so clicking the selected bar
        // sends its bean again.
        selectedId = id
    }

    private fun getSelectedBarId() = selectedId

    private fun requireConfig(): QuickStartBarConfig {
        return _config.value
    }
}
