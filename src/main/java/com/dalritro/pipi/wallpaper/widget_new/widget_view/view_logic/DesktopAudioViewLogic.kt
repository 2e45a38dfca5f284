/*
 * Applies a DesktopAudioConfig to an already inflated desktop audio widget view: background alpha,
 * avatar image and caption, text color of its text views, and background image. The class holds no
 * fields, so its methods share no state and can be called in any order. Each method finds child
 * views by id and passes the work to helper objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import unnamed.AvatarEnumLookup
import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.WidgetViewHelper

class DesktopAudioViewLogic {

    fun updateBackgroundAlpha(view: View, context: Context, config: DesktopAudioConfig) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        ImageAlphaHelper.applyAlpha(ivBg, config.alpha)
    }

    fun updateAvatar(view: View, config: DesktopAudioConfig) {
        // The ids here come from two different R classes, so each id must exist in the package it
        // is read from.
        val avatarLayout = view.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAvatar)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val textComponent = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvComponentText)

        // The layout is made visible first, so a view hidden earlier by itemType -1 shows again
        // when it is reused; only the -1 branch hides it.
        avatarLayout.visibility = View.VISIBLE
        val avatar = config.desktopAudio.avatar

        // -1 hides the avatar; 0 loads the file, 1 prefers the file and falls back to the resource, 2 uses the resource
        when (avatar.itemType) {
            -1 -> avatarLayout.visibility = View.GONE
            0 -> WidgetViewHelper.loadImageInto(avatar.filePath, ivAvatar)

            1 -> if (avatar.filePath.isNotEmpty()) {
                WidgetViewHelper.loadImageInto(avatar.filePath, ivAvatar)
            } else if (avatar.resName.isNotEmpty()) {
                val resId = AvatarEnumLookup.find(avatar.resName)
                // If the name matches no entry, ivAvatar keeps whatever image it already had.
                resId?.let { ivAvatar.setImageResource(it.resId) }
            } else {
                // This clears an old image when the avatar has neither a file path nor a resource
                // name.
                ivAvatar.setImageDrawable(null)
            }

            // Any itemType outside -1 to 2 leaves ivAvatar as it was, with the layout still
            // visible.
            2 -> AvatarEnumLookup.find(avatar.resName)?.let {
                ivAvatar.setImageResource(it.resId)
            }
        }
        // The caption is set for every itemType, even when the avatar is hidden.
        textComponent.text = config.desktopAudio.componentText
    }

    fun updateTextColor(view: View, context: Context, config: DesktopAudioConfig) {
        val textViews = ArrayList<TextView>()
        WidgetViewHelper.collectTextViews(view, textViews)

        textViews.forEach {
            // The block sets the plain color; ColorUpdater decides whether it runs.
            ColorUpdater.applyTextColor(it, config.textColor) {
                it.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateBackground(
        view: View,
        context: Context,
        config: DesktopAudioConfig,
        defaultConfig: DesktopAudioConfig
    ) {
        val background = view.findViewById<ImageView>(R.id.ivBg)
        BackgroundColorHelper.applyBackground(
            context,
            background,
            config.backgroundColor
        ) {
            // The default config's background resource is the fallback; BackgroundColorHelper
            // decides when it is used.
            background.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }
}
