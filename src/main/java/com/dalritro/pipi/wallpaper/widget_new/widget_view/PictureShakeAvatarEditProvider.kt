/*
 * Renders and edits a shake-avatar preview widget of size 4 by 3 from a ShakeAvatarConfig, which
 * is parsed from the entity's stored config or else created from its code. refreshLayout loads the
 * avatar image, and the background and alpha setters style the bg image. Both setters store their
 * value in the config, so getWidgetType and getEditConfigs reflect edits. onInit applies avatar,
 * background and then alpha. onPause restarts the animation container's layout animation.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ImageAlphaHelper
import unnamed.ImageLoader3
import unnamed.ListUtils
import unnamed.PictureWidgetResolver
import unnamed.WallpaperEntity

class PictureShakeAvatarEditProvider(m: WallpaperEntity) : BaseWidgetView(m) {
    private val config by lazy {
        getConfig().parseConfig(ShakeAvatarConfig::class.java) ?: ShakeAvatarConfig.create(getConfig().code)
    }

    override fun getAvatars(): ArrayList<CustomAvatarBean> {
        // The list always starts with one itemType 0 entry, followed by one itemType 1 entry per
        // ShakeAvatarEnum value in declaration order.
        return arrayListOf(CustomAvatarBean(itemType = 0)).apply {
            ShakeAvatarEnum.values().forEach {
                add(CustomAvatarBean(resName = it.resName, resId = it.previewResId, itemType = 1))
            }
        }
    }

    override fun getWidgetType(): String {
        return GsonUtils.toJson(config)
    }

    override fun getResIdByCode(code: String): Int {
        return R.layout.layout_widget_creativity_shake_avatar_22_1_preview
    }

    override fun refreshLayout() {
        super.refreshLayout()
        val v = config.avatar.customAvatarBean
        val ivAvatar = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.ivAvatar)

        // A non-empty file path takes priority, so any resource name is ignored whenever a file
        // path is set.
        if (v.filePath.isNotEmpty()) {
            ImageLoader3.with(getRootView().context)
                .load(
                    v.filePath
                ).into(ivAvatar)

        } else if (v.resName.isNotEmpty()) {
            // If no avatar matches the name, nothing is loaded and the view keeps its current
            // image.
            PictureWidgetResolver.findAvatarByResName(v.resName)?.let {
                ImageLoader3.with(getRootView().context)
                    .load(it.resId).into(ivAvatar)
            }
        } else {
            // With neither a path nor a name, the image is cleared so an earlier avatar does not
            // remain visible.
            ivAvatar.setImageDrawable(null)
        }
    }


    override fun setAlpha2(alpha: Int) {
        // The superclass handles the alpha first; this class then records it and applies it to the
        // bg image.
        super.setAlpha2(alpha)
        config.alpha = alpha
        val ivAvatarBg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        ImageAlphaHelper.setAlpha(ivAvatarBg, config.alpha)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.avatar,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun onInit(context: Context) {
        refreshLayout()
        setBackgroundChoice(config.backgroundColor)
        // Runs after the background step, so the alpha is applied to whatever image that step left
        // in the bg view.
        setAlpha2(config.alpha)
    }

    override fun getSizes(): List<Size> {
        return ListUtils.singleList(Size(4, 3))
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        super.setBackgroundChoice(choose)
        config.backgroundColor = choose
        val ivAvatarBg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        // The lambda, whenever the helper invokes it, sets the bg view to the transparent color
        // resource.
        BackgroundColorHelper.updateBackground(getRootView().context, ivAvatarBg, config.backgroundColor) { ivAvatarBg.setImageResource(R.color.transparent) }
    }

    override fun onPause() {
        super.onPause()
        // The nullable lookup lets a layout without flAnimation skip the animation restart.
        val flAnimation = getRootView().findViewById<FrameLayout>(R.id.flAnimation)
        flAnimation?.scheduleLayoutAnimation()
    }
}
