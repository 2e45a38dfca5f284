/*
 * Shows a center popup that unlocks a free chance after a set number of rewarded ads, with
 * progress shown as a percentage and a progress bar. On create, the watched-ad count for the
 * bean's execId is read from FreeVipHelper and drawn by updateViews. Each reward raises the count,
 * saves it and redraws. Once the count equals the limit, updateViews sets dialogState to 1. After
 * that, the unlock button calls onUnlock and dismisses instead of showing another ad. Clicks on
 * either button and every redraw send a tracking event.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import unnamed.AdCallbackAdapter
import unnamed.AdPreloader
import unnamed.AdSlot
import unnamed.DialogCallback
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 挽留弹窗
 */
class Detain4GetFreeChanceDialog(
    var activity: Activity,
    var eventHelper: EventHelper?,
    var callback: DialogCallback?
) : BaseCenterPopupView(activity) {

    /**
     * Becomes 1 only in updateViews when curPercent equals maxPercent, and is never set back to 0.
     */
    var dialogState = 0 // 0: 未解锁; 1: 已解锁
    /**
     * Holds a count of rewarded ads watched, not a percentage; the percent getter derives the
     * percentage from it.
     */
    var curPercent = 0
    /**
     * Read once on first use, so a later change to the limit is not seen by an open dialog.
     */
    val maxPercent by lazy {
        FreeVipHelper.getUnlockVideoLimit()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_detain_for_get_free_chance
    }

    override fun onCreate() {
        super.onCreate()
        // With no eventHelper or bean, updateViews is not called here, so the views keep their
        // layout state and dialogState stays 0.
        eventHelper?.bean?.let { bean ->
            val record = FreeVipHelper.getPlayRecord(bean.execId, 1)
            curPercent = record?.playVideoCount ?: 0
            updateViews()
        }
        findViewById<LinearLayout>(R.id.llUnlock).setOnClickListener {
            EventTracker.track(
                StringDecoder.decrypt(""),
                EventTracker.buildParams(
                    StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                    buttonText = getButtonStr(),
                    area = StringDecoder.decrypt(""),
                    objectId = getObjectId(),
                    state = getStateStr(),
                    maxCount = maxPercent,
                    progress = "$percent%",
                    beanType = eventHelper?.beanType ?: ""
                )
            )
            // Only states 0 and 1 exist, so each click either shows another ad or finishes the
            // unlock.
            if (dialogState == 0) {
                // 未解锁: 看广告解锁
                showUnlockAd()
            }  else if (dialogState == 1) {
                // 已解锁
                callback?.onUnlock()
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoder.decrypt(""),
                EventTracker.buildParams(
                    StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    objectId = getObjectId(),
                    state = getStateStr(),
                    maxCount = maxPercent,
                    progress = "$percent%",
                    beanType = eventHelper?.beanType ?: ""
                )
            )
            // After unlocking, close dismisses without onClose, so the caller gets neither
            // callback.
            if (dialogState != 1) {
                // 已解锁时不回调onClose
                callback?.onClose()
            }
            dismiss()
        }
    }

    /** 计算进度百分比 [0, 100] */
    private val percent get() = if (maxPercent > 0 && curPercent <= maxPercent) (curPercent.toFloat() / maxPercent * 100).toInt() else 100

 /** 状态标签 */
    private fun getStateStr(): String = when (curPercent) {
        // Branches are tested in order, so a count of 0 matches here even when maxPercent is also
        // 0.
        0 -> StringDecoder.decrypt("") // 未解锁
        maxPercent -> StringDecoder.decrypt("") // 已解锁
        else -> StringDecoder.decrypt("") // 解锁中
    }

    /** 操作按钮标签 */
    private fun getButtonStr(): String = when (curPercent) {
        0 -> StringDecoder.decrypt("") // 未解锁
        maxPercent -> StringDecoder.decrypt("") // 已解锁
        else -> StringDecoder.decrypt("") // 解锁中
    }

    /** 更新UI */
    private fun updateViews() {
        // A count above maxPercent falls through to the else branch, which leaves dialogState at 0
        // while the percent reads 100.
        when (curPercent) {
            0 -> { // 未解锁
                findViewById<TextView>(R.id.tvTips).setText(StringDecoder.decrypt(""))
                findViewById<TextView>(R.id.tvTips2).setText(StringDecoder.decrypt(""))
                findViewById<TextView>(R.id.tvUnlock).setText(StringDecoder.decrypt("") + maxPercent + ")")
                findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_1)
            }

            maxPercent -> { // 已解锁
                findViewById<TextView>(R.id.tvTips).setText(StringDecoder.decrypt(""))
                findViewById<TextView>(R.id.tvTips2).setText(StringDecoder.decrypt(""))
                findViewById<TextView>(R.id.tvUnlock).setText(StringDecoder.decrypt(""))
                findViewById<ImageView>(R.id.ivUnlock).visibility = View.GONE
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_3)
                // This is the only place the dialog switches to the unlocked state, so every path
                // to unlocking must go through updateViews.
                dialogState = 1
            }

            else -> { // 解锁中
                findViewById<TextView>(R.id.tvTips).setText(StringDecoder.decrypt(""))
                findViewById<TextView>(R.id.tvTips2).setText(StringDecoder.decrypt(""))
                findViewById<TextView>(R.id.tvUnlock).setText(StringDecoder.decrypt("") + curPercent + "/" + maxPercent + ")")
                findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_2)
            }
        }

        // Example: 2 of 5 ads gives 2 / 5 * 100 = 40, so the text reads 40% and the bar gets 40. A
        // limit of 0 or a count above the limit gives 100.
        findViewById<TextView>(R.id.tvPercent).text = "${percent}%"
        findViewById<ProgressBar>(R.id.progressBar).progress = percent

        // Fires on every redraw, once from onCreate and again after each reward.
        EventTracker.track(
            StringDecoder.decrypt(""),
            EventTracker.buildParams(
                StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                area = StringDecoder.decrypt(""),
                objectId = getObjectId(),
                state = getStateStr(),
                maxCount = maxPercent,
                progress = "$percent%",
                beanType = eventHelper?.beanType ?: ""
            )
        )
    }

    /** 加载并显示解锁广告 */
    private fun showUnlockAd() {
        // Preloading runs before the slot is built. onClosed and onShowFailed release the
        // preloader afterwards.
        AdPreloader.preload()
        unnamed.AdSlot2.AdSlotBuilder(AdTag.AD_44030) // a nested class is not reached through the AdSlot alias
            .enableAutoShow()
            .withListener(object : AdCallbackAdapter() {
                override fun onRewarded(adSlot: AdSlot) {
                    // Increment, save, then redraw. When the saved count reaches the limit, this
                    // redraw flips dialogState, and the next click finishes the unlock.
                    curPercent++
                    recordPercent(curPercent)
                    updateViews()
                }

                // Only shows a toast; the count and dialogState stay unchanged.
                override fun onLoadFailed(adSlot: AdSlot) {
                    super.onLoadFailed(adSlot)
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }

                override fun onClosed(adSlot: AdSlot) {
                    super.onClosed(adSlot)
                    AdPreloader.release()
                }

                override fun onShowFailed(adSlot: AdSlot) {
                    super.onShowFailed(adSlot)
                    AdPreloader.release()
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }
            })
            .build()
            .load(activity)
    }

    /** 保存当前进度 */
    private fun recordPercent(percent: Int) {
        // The count is stored under the bean's execId, and nothing is stored when there is no
        // bean.
        eventHelper?.bean?.let {
            FreeVipHelper.savePlayRecord(it.execId, percent)
        }
    }

    /** 埋点对象，按动作类型区分 */
    private fun getObjectId() = when (eventHelper?.actionType) {
        // Action types 0, 1, 2 and 5 each have their own id. Any other value, including a missing
        // eventHelper, gives an empty id.
        0 -> StringDecoder.decrypt("")
        1 -> StringDecoder.decrypt("")
        2 -> StringDecoder.decrypt("")
        5 -> StringDecoder.decrypt("")
        else -> ""
    }
}
