/*
 * Renders and edits a picture-scroll widget from a PictureAlbumConfig, which is parsed from the
 * entity's stored config or else created from its code. Each drawing step goes through
 * PictureScrollViewLogic against the current root view. The background and alpha setters write
 * into the config before redrawing, so the JSON from getWidgetType and the list from
 * getEditConfigs carry the user's edits. onInit draws the border, then each photo group, then
 * background and alpha. onResume reports an analytics event, and onPause restarts the row layout
 * animations.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.ListUtils
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class PictureScrollEditProvider(m: WallpaperEntity) : BaseWidgetView(m) {
    private val viewLogic = PictureScrollViewLogic()
    /**
     * Lazy, so parsing happens on first access; a null parse result falls back to a fresh config
     * built from the entity's code.
     */
    private val config by lazy {
        getConfig().parseConfig(PictureAlbumConfig::class.java) ?: PictureAlbumConfig.create(
            getConfig().code
        )
    }

    override fun getWidgetType(): String {
        // The widget type is the serialized current config, not a fixed name, so it changes
        // whenever the config's fields are edited.
        return GsonUtils.toJson(config)
    }

    override fun onInit(context: Context) {
        // Draws the border first; each group is then drawn by its index in the photos list, so two
        // groups produce calls with 0 and 1.
        apply()
        config.photos.photos.forEachIndexed { index, _ ->
            setWidgetAlpha(index)
        }
        setBackgroundChoice(config.backgroundColor)
        setAlpha2(config.alpha)
    }

    override fun getSizes(): List<Size> {
        return ListUtils.singleList(Size(1, 1))
    }

    override fun onResume() {
        super.onResume()
        // Reports the allowed and selected photo counts per group and the chosen frame
        val maxCanSelectPictureSize = config.photos.photos.joinToString(separator = StringCrypto.decrypt("")) { it.maxNum.toString() }
        // Built the same way from each group's current photo count, so its entries line up with
        // those in the maxNum string.
        val selectPictureSize = config.photos.photos.joinToString(separator = StringCrypto.decrypt("")) { it.photos.size.toString() }
        val recordName = config.border.borderBean.recordName
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                unlockNeedQty = maxCanSelectPictureSize,
                selectedQty = selectPictureSize,
                selectedFrameType = recordName,
                from = WidgetDetailAct.launcher.currentUnlockState()?.actReference?.get()?.buildLabelDefault() ?: "",
                styleId = getConfig().code
            )
        )
    }

    override fun getResIdByCode(code: String): Int {
        // Ignores code and always returns the same layout.
        return R.layout.layout_widget_picture_scroll_42_1
    }

    override fun apply() {
        viewLogic.updateBorder(getRootView(),getConfig(),config)
    }

    override fun setWidgetAlpha(position: Int) {
        viewLogic.updateScrollView(getRootView(), config, position)
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        // Stored before redrawing so later serialization and edit configs see the new choice.
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(getRootView(), getConfig(), choose)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Photos and border are passed as the config's own objects, while background and alpha are
        // wrapped in new EditConfig values built from the current fields.
        return listOf(
            config.photos,
            config.border,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun setAlpha2(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(getRootView(), alpha)
    }

    override fun onPause() {
        super.onPause()
        val root = getRootView()
        // The safe calls skip either row when it is absent from the root view.
        root.findViewById<LinearLayout>(R.id.llTop)?.scheduleLayoutAnimation()
        root.findViewById<LinearLayout>(R.id.llBottom)?.scheduleLayoutAnimation()
    }

}
