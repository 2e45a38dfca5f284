/*
 * Keeps the air conditioner widget's state as JSON in SharedPreferences under one key and
 * publishes every change on the default EventBus. Each action method follows the same path: it
 * reads the stored state with loadState, passes it to the matching with* function, and on a
 * non-null result saves it and posts it through saveAndPost. The with* functions only build a
 * changed copy and have no side effects, so they can be reused to preview a change. Every control
 * except power is ignored while the power flag is off.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import unnamed.StringCrypto

class AirConditionerWidgetManager private constructor() {

    companion object PackageCompanion {
        /**
         * Preferences key under which the whole state is stored as a single JSON string.
         */
        private val PREF_KEY = StringCrypto.decrypt("")
        /**
         * The synchronized lazy means that only one manager is created, even when several threads
         * read instance first at the same time.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AirConditionerWidgetManager()
        }

        val instance: AirConditionerWidgetManager
            get() = lazyInstance.value

        /**
         * Wind speeds form the cycle 1, 2, 3 used by withWindSpeedCycled, and the modes are the
         * two values that withModeToggled switches between.
         */
        const val WIND_SPEED_LOW = 1
        const val WIND_SPEED_MEDIUM = 2
        const val WIND_SPEED_HIGH = 3
        const val MODE_COOL = 1
        const val MODE_HEAT = 2
    }

    private fun postState(state: AirConditionerWidgetState) {
        EventBus.getDefault().post(state)
    }

    /**
     * 加载当前状态
     * 从持久化存储中读取空调的完整状态信息
     *
     * @return 当前空调状态
     */
    fun loadState(): AirConditionerWidgetState {
        // A missing key gives back the default, so the first run returns a freshly constructed
        // state.
        val json = SPUtils.getInstance().getString(PREF_KEY, "")
        return if (json.isEmpty()) AirConditionerWidgetState() else
            GsonUtils.fromJson(json, AirConditionerWidgetState::class.java)
    }

    /**
     * 切换电源状态
     * 在开/关之间切换电源状态
     */
    fun togglePower() {
        // The state is always read again from storage, so any state saved earlier is the starting
        // point.
        val state = loadState()
        val newState = withPowerToggled(state)
        saveAndPost(newState)
    }

    /**
     * 增加温度
     * 如果当前是开启状态，增加1度，最高到30度
     */
    fun increaseTemperature() {
        val state = loadState()
        // A null result means nothing changed (power off or limit reached), so nothing is saved or
        // posted.
        val newState = withTemperatureIncreased(state) ?: return
        saveAndPost(newState)
    }

    /**
     * 减少温度
     * 如果当前是开启状态，减少1度，最低到16度
     */
    fun decreaseTemperature() {
        val state = loadState()
        val newState = withTemperatureDecreased(state) ?: return
        saveAndPost(newState)
    }

    /**
     * 切换模式
     * 在模式1和模式2之间切换
     */
    fun toggleMode() {
        val state = loadState()
        val newState = withModeToggled(state) ?: return
        saveAndPost(newState)
    }


    /**
     * 循环风速
     * 低->中->高循环切换
     */
    fun cycleWindSpeed() {
        val state = loadState()
        val newState = withWindSpeedCycled(state) ?: return
        saveAndPost(newState)
    }

    /**
     * 切换风向
     * 在0/1之间切换
     */
    fun toggleWindDirection() {
        val state = loadState()
        val newState = withWindDirectionToggled(state) ?: return
        saveAndPost(newState)

    }

    /**
     * 切换电源状态
     */
    fun withPowerToggled(state: AirConditionerWidgetState): AirConditionerWidgetState {
        // Power is the only change allowed while off, so this function never returns null.
        return state.copy(state = !state.state)
    }

    /**
     * 增加温度（开启时加1度，上限30）
     */
    fun withTemperatureIncreased(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Clamps at 30: 29 becomes 30, and a further call at 30 returns null.
        if (state.temperature >= 30) return null
        return state.copy(temperature = state.temperature + 1)

    }

    /**
     * 减少温度（开启时减1度，下限16）
     */
    fun withTemperatureDecreased(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Clamps at 16: 17 becomes 16, and a further call at 16 returns null.
        if (state.temperature <= 16) return null
        return state.copy(temperature = state.temperature - 1)

    }

    /**
     * 切换模式（开启时于1/2之间切换）
     */
    fun withModeToggled(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Any mode other than MODE_COOL, including an unknown value, becomes MODE_COOL.
        return state.copy(mode = if (state.mode == MODE_COOL) MODE_HEAT else MODE_COOL)

    }

    /**
     * 循环风速（开启时循环）
     */
    fun withWindSpeedCycled(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Example: 1 becomes 2, 2 becomes 3, 3 becomes 1; a stored 0 would become 1.
        val nextSpeed = if (state.windSpeed == WIND_SPEED_HIGH) WIND_SPEED_LOW else state.windSpeed + 1
        return state.copy(windSpeed = nextSpeed)
    }

    /**
     * 切换风向（开启时于0/1之间切换）
     */
    fun withWindDirectionToggled(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Any value other than 1 becomes 1, so 0 and unexpected values both turn into 1.
        return state.copy(windDirection = if (state.windDirection == 1) 0 else 1)

    }

    /**
     * 持久化状态并通过EventBus发送
     */
    private fun saveAndPost(state: AirConditionerWidgetState) {
        // The state is saved before it is posted, so a subscriber that calls loadState while
        // handling the event reads the new state.
        val json = GsonUtils.toJson(state)
        SPUtils.getInstance().put(PREF_KEY, json)
        postState(state)
    }
}
