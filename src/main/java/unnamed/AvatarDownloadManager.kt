/*
 * Decides how an avatar image gets saved. When shouldShowRewardAd holds and the avatar has no
 * saved unlock flag, download hands off to WallPaperModuleHelper.checkVipAndPay: its success
 * callback saves at once, and its failure callback runs a rewarded ad first. The rewarded path
 * records a per-avatar flag in BitmapFileHelper preferences, so later downloads of the same id
 * skip the gate. Separately, the class keeps an in-memory selected id. setSelectedId notifies the
 * listener list, while setSelectedIdQuietly does not.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadSuccessDialog
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

/**
 * 头像下载管理器
 */
class AvatarDownloadManager {

    /**
     * 当前选中的头像ID（非持久化）
     */
    private var selectedId: Int = 0

    /**
     * 下载头像
     */
    fun download(act: Activity, bean: AvatarBean, helper: EventHelper) {
        // When shouldShowRewardAd is false or this avatar id was already flagged, the gate is
        // skipped and the image is saved immediately.
        if (shouldShowRewardAd() && !isAvatarDownloaded(bean)) {
            WallPaperModuleHelper.checkVipAndPay(act, helper, object : ResultCallback3<Int, Int> {
                override fun onSuccess(value: Int) {
                    doDownload(act, bean, helper)
                }

                override fun onFailure(value: Int) {
                    showAdThenDownload(act, bean, helper)
                }
            })
        } else {
            doDownload(act, bean, helper)
        }
    }

    /**
     * 执行下载（保存图片）
     */
    private fun doDownload(act: Activity, bean: AvatarBean, helper: EventHelper) {
        LoadingDialogManager.show(StringCrypto.decrypt(""), act)
        // The loading dialog shown above is dismissed in both callbacks, so each save attempt
        // closes it once, whatever the outcome.
        MediaSaver.saveImage(act, bean.previewImage ?: "", object : MediaSaveCallback {
            override fun onSuccess() {
                LoadingDialogManager.dismiss()
                AvatarDownloadDialog.dismissCurrent()
                // This runs only after a successful save, so a failed save leaves the count
                // untouched.
                WallPaperModuleHelper.decrementSetCount()
                DialogBuilder.Builder(act)
                    .setView(AvatarDownloadSuccessDialog(act, helper))
                    .show()
            }

            override fun onFailure(error: MediaSaveError) {
                LoadingDialogManager.dismiss()
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }
        })
    }

    /**
     * 显示广告后下载
     */
    private fun showAdThenDownload(act: Activity, bean: AvatarBean, helper: EventHelper) {
        AppConfig2.showProgress(topActivity = act)
        AdSlot2.AdSlotBuilder(AdTag.AD_44037)
            .enableAutoShow()
            .withListener(object : AdCallbackAdapter() {
                override fun onAdShown(slot: AdSlot2) {}
                override fun onAdRewarded(slot: AdSlot2) {
                    // The flag is written before saving, so the avatar stays unlocked even if the
                    // save then fails. isAvatarDownloaded reads the same key built from bean.id.
                    saveDownloadedFlag(bean)
                    doDownload(act, bean, helper)
                }
                override fun onAdFailed(slot: AdSlot2) {
                    // onAdFailed and onAdClosed both dismiss the progress shown at the start, and
                    // onAdShown does nothing.
                    AppConfig2.dismissProgress()
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
                override fun onAdClosed(slot: AdSlot2) {
                    AppConfig2.dismissProgress()
                }
            })
            .build()
            .load(act)
    }

    /**
     * 保存已下载标记
     */
    private fun saveDownloadedFlag(bean: AvatarBean) {
        BitmapFileHelper.getPreferences().put(StringCrypto.decrypt("") + bean.id, true)
    }

    /**
     * 判断头像是否已下载
     */
    private fun isAvatarDownloaded(bean: AvatarBean): Boolean {
        return BitmapFileHelper.getPreferences().getBoolean(StringCrypto.decrypt("") + bean.id, false)
    }

    /**
     * 是否应该显示奖励广告
     */
    private fun shouldShowRewardAd(): Boolean {
        // This needs all of the following: ads are allowed, and the user is not a month, annual or
        // super VIP. On top of that, either the channel check passes or no free trial is
        // available.
        return AdManager.canShowAd()
            && !AppConfig2.isMonthVip()
            && !AppConfig2.isAnnualVip()
            && !AppConfig2.isSuperVip()
            && (AppConfig2.isSameChannel(288) || !WallPaperModuleHelper.isFreeTrialAvailable())
    }

    // ==================== 选中状态管理 ====================

    /**
     * 获取当前选中的头像ID
     */
    fun getSelectedId(): Int = selectedId

    /**
     * 设置选中的头像ID
     */
    fun setSelectedId(id: Int) {
        // Listeners are called in insertion order on the calling thread, and each receives the new
        // id.
        selectedId = id
        // 通知所有观察者
        listeners.forEach { it.onItemCountChanged(id) }
    }

    /**
     * 设置选中的头像ID（不通知观察者）
     */
    fun setSelectedIdQuietly(id: Int) {
        selectedId = id
    }

    // ==================== 观察者管理 ====================

    private val listeners = mutableListOf<SelectionListener>()

    /**
     * 添加选中状态变化监听器
     */
    fun addListener(listener: SelectionListener) {
        // Duplicates are not filtered, so a listener added twice is notified twice, and
        // removeListener drops only one occurrence.
        listeners.add(listener)
    }

    /**
     * 移除选中状态变化监听器
     */
    fun removeListener(listener: SelectionListener) {
        listeners.remove(listener)
    }
}
