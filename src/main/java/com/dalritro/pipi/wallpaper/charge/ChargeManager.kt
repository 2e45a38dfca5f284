package com.dalritro.pipi.wallpaper.charge

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import java.lang.ref.WeakReference

/**
 * 充电动画管理：进程启动时记下应用上下文（其余功能由充电动画部分补全）
 */
object ChargeManager {
    private var contextRef: WeakReference<Context>? = null

    fun init(context: Context) {
        contextRef = WeakReference(context.applicationContext)
    }

    fun getContextRef(): WeakReference<Context>? = contextRef

    // 功能开关（开关页）：充电动画开关、充电提示音
    private const val KEY_CHARGE_SWITCH = "charge_switch_on"
    private const val KEY_CHARGE_VOICE = "charge_voice_on"

    fun isChargeSwitchOn(): Boolean = SPUtils.getInstance().getBoolean(KEY_CHARGE_SWITCH, true)

    fun enableChargeSwitch() = SPUtils.getInstance().put(KEY_CHARGE_SWITCH, true)

    fun disableChargeSwitch() = SPUtils.getInstance().put(KEY_CHARGE_SWITCH, false)

    fun isVoiceEnabled(): Boolean = SPUtils.getInstance().getBoolean(KEY_CHARGE_VOICE, false)

    fun enableVoice() = SPUtils.getInstance().put(KEY_CHARGE_VOICE, true)

    fun disableVoice() = SPUtils.getInstance().put(KEY_CHARGE_VOICE, false)
}
