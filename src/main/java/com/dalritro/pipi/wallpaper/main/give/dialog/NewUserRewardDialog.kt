/*
 * Full-screen popup that presents a new-user reward chosen by RewardType and grants it when it
 * closes. onCreate reports a show event, fills the texts and image for the type, then wires the
 * close and confirm buttons; both buttons end in dismiss, which is where the reward takes effect.
 * rewardAmount is the state shared between setup and dismissal: it stays 1 unless the
 * freeDoubleSetup branch replaces it with a random value. On dismissal a weekVip reward schedules
 * hiding of the float view and logs an extra event, while every other type adds rewardAmount to
 * the wallpaper count.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import java.util.Random
import unnamed.EventTracker3
import unnamed.StringCrypto

class NewUserRewardDialog(var mContext: Activity, var rewardType: RewardType) :
    BaseFullScreenPopupView(mContext) {
    /**
     * Both buttons reach this method, so the grant below happens whichever one the user pressed.
     */
    override fun dismiss() {
        reportEvent(StringCrypto.decrypt(""))
        if (rewardType == RewardType.weekVip) {
            NewUserGiftManage.scheduleHideFloatView()
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), "", StringCrypto.decrypt("")
                )
            )
        } else {
            // For freeSetup and firstReward this adds the default 1; for freeDoubleSetup it adds
            // the 2 or 3 drawn in showRandomReward.
            WallPaperModuleHelper.addWallpaperCount(rewardAmount)
        }
        super.dismiss()
    }

    private var rewardAmount = 1

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        reportEvent("", StringCrypto.decrypt(""))
        when (rewardType) {
            RewardType.weekVip -> {
                bindWeekVipReward()
            }

            RewardType.freeSetup -> {
                bindDefaultReward()
            }

            RewardType.firstReward -> {
                bindDefaultReward()
            }

            RewardType.freeDoubleSetup -> {
                showRandomReward()
            }
        }

        bindClickListeners()
    }

    private fun bindDefaultReward() {
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            // Confirm reports its own event before calling dismiss, which reports another, so a
            // confirm produces two reports while the close icon produces one.
            reportEvent(StringCrypto.decrypt(""))
            dismiss()
        }
    }

    private fun bindWeekVipReward() {
        findViewById<TextView>(R.id.rewardTitle).text = StringCrypto.decrypt("")
        findViewById<TextView>(R.id.rewardDetail).text = StringCrypto.decrypt("")
        findViewById<ImageView>(R.id.rewardImage).setBackgroundResource(R.mipmap.new_user_reward_week_vip)
    }

    @SuppressLint("SetTextI18n")
    private fun showRandomReward() {
        rewardAmount = randomRewardAmount()
        findViewById<TextView>(R.id.rewardTitle).text = "$rewardAmount" + StringCrypto.decrypt("")
        findViewById<TextView>(R.id.rewardDetail).text = StringCrypto.decrypt("") + rewardAmount
    }

    private fun randomRewardAmount(): Int {
        val random = Random()
        return random.nextInt(2) + 2 // 随机生成0或1，然后加上2，得到2或3
    }

    /**
     * Each report carries custom, position and rewardType.detail as parameters; callers that omit
     * position get the default.
     */
    private fun reportEvent(custom: String, position: String = StringCrypto.decrypt("")) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), custom, position, rewardType.detail.toString()
            )
        )
    }

    override fun getImplLayoutId() = R.layout.dialog_new_user_reward
}
