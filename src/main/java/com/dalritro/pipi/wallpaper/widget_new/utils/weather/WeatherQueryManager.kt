/*
 * Keeps a process-wide registry of weather queries keyed by an integer id and refreshes them all
 * on one shared java.util.Timer. submitRequest stores or replaces a QueryRequest, then either
 * starts the timer, whose first run fires at once, or processes that id directly. processRequest
 * marks the id pending and goes through requestLocation when no location is stored, then on to
 * fetchWeather. A successful fetch is written to weatherCache and handed to the callback on the
 * main thread, and every ending path clears the pending mark so a later tick can pick the id up
 * again.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import androidx.annotation.IntRange
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.LazyThreadSafetyMode
import unnamed.Logger
import unnamed.MainThreadRunner
import unnamed.StringCrypto

/*
 描述：天气查询管理器（单例）（带定时刷新缓存）
 备注：
 1、单例模式，全局唯一
 2、每个任务拥有独特的ID，用于区分该天气来自于那个任务。
 3、同时如果发起该请求的时候带有定位信息，那么将不会进行定位。
 4、该天气查询管理器会创建得定时器任务，每30分钟刷新一次当前正在执行得天气查询任务。
 5、如果执行定时刷新后还有任务没有完成，那么在任务完成后将立即获取到该天气更新结果。
 6、当前不对天气再次进行缓存管理，默认仅在内存中缓存最近一次天气结果。
 */
class WeatherQueryManager private constructor() {
    // 日志标签
    companion object {
        @JvmField
        val TAG = StringCrypto.decrypt("")
        /** 定时刷新间隔：30分钟（单位：毫秒） */
        const val REFRESH_INTERVAL_MS = 30 * 60 * 1000L // 30分钟

        // 单例实现（懒加载+线程安全）
        val instance: WeatherQueryManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeatherQueryManager() }

        // the widgets ask for the instance this way
        fun getInstanceLazy() = instance
    }

    /** 天气查询任务（单个任务的唯一标识 + 位置信息 + 重试次数 + 回调） */
    data class QueryRequest(
        val requestId: Int, // 任务唯一ID（区分不同任务的天气结果）
        var location: LocationBean?, // 定位信息（若未提供则触发定位）
        val retryCount: Int = 1, // 重试次数
        val callback: ResultCallback // 天气结果回调
    )

    /** 天气查询结果回调接口 兼容区分不同任务 */
    fun interface ResultCallback {
        /**
         * 天气查询结果回调（带任务ID区分）
         * @param requestId 任务唯一ID（用于区分结果属于哪个任务）
         * @param weatherResult 天气查询结果
         */
        fun onResult(requestId: Int, weatherResult: WeatherFetcher.LocationWeather)
    }

    // 任务存储容器（任务ID -> 任务详情）
    private val requests = ConcurrentHashMap<Int, QueryRequest>()
    // 正在执行的任务ID集合
    private val pendingIds = CopyOnWriteArraySet<Int>()
    // 定时器核心控制
    private var refreshTimer: Timer? = null

    // 天气结果缓存（任务ID -> 最新天气结果，仅保留最新一次）
    private val weatherCache = ConcurrentHashMap<Int, WeatherFetcher.LocationWeather>()

    // 启动定时刷新任务（间隔30分钟，立即执行一次）
    private fun startTimer() {
        // Cancelling first keeps a single Timer alive; without it an older Timer would keep firing
        // refreshAll alongside the new one.
        if (refreshTimer != null) {
            stopTimer() // 避免重复启动
        }

        refreshTimer = Timer()
        // A periodic schedule is fixed-delay, so a late run pushes the later ones back; runs
        // happen on the Timer's own thread, not the main thread.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // 定时触发：刷新所有任务
                refreshAll()
            }
        }, 0L, REFRESH_INTERVAL_MS) // delay=0表示立即执行，period=间隔

        Logger.log(TAG, StringCrypto.decrypt(""))
    }

    // 停止定时刷新任务
    private fun stopTimer() {
        // cancel stops future runs but lets a run already in progress finish; nulling the field is
        // what makes isTimerRunning report false.
        refreshTimer?.cancel()
        refreshTimer = null
        Logger.log(TAG, StringCrypto.decrypt(""))
    }

    // 定时触发：遍历所有任务并刷新（仅处理未在执行的任务）
    private fun refreshAll() {
        // Iterating the live key view of a ConcurrentHashMap tolerates entries added or removed
        // during the loop without throwing.
        val keys = requests.keys
        for (requestId in keys) {
            // Skipping pending ids keeps a slow location or weather call from being started twice;
            // the id is picked up again on a later tick after removePending.
            if (pendingIds.contains(requestId)) continue // 已在执行中，跳过
            val request = requests[requestId] ?: continue // 任务已删除，跳过

            processRequest(requestId)
        }
    }

    /**
     * 单个任务：定位（若未提供）
     * @param requestId 任务ID
     */
    // 单个任务：定位（若未提供）
    private fun requestLocation(requestId: Int) {
        Logger.log(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt(""))
        // The request may have been removed since processRequest ran; clearing the mark here keeps
        // the id from staying blocked.
        val currentRequest = requests[requestId] ?: run {
            removePending(requestId)
            return
        }

        val application = MainApplication.getInstance().applicationContext
        val locationFetcher = LocationFetcher(application)
        // The found location goes straight to fetchWeather and is not stored, so a request without
        // a location is located again on every refresh.
        locationFetcher.requestLocation { locationResult ->
            locationResult.onSuccess { locationBean ->
                Logger.log(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt("")+locationBean)
                fetchWeather(requestId, locationBean)
            }.onFailure {
                Logger.log(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt(""))
                removePending(requestId)
            }
        }
    }

    // 单个任务：查询天气（优先用传入的位置，否则用任务自带的位置）
    private fun fetchWeather(requestId: Int, location: LocationBean? = null) {
        Logger.log(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt(""))
        val currentRequest = requests[requestId] ?: run {
            removePending(requestId)
            return
        }

        val application = MainApplication.getInstance().applicationContext
        val weatherFetcher = WeatherFetcher(application)

        // 优先使用传入的位置，无位置则用任务自带的
        val finalLocation = location ?: currentRequest.location ?: run {
            // Example: processRequest calls fetchWeather(id) with no location, so the stored one
            // is used; after locating, the fresh fix wins. With neither, the cycle ends without a
            // query.
            Logger.log(
                TAG,
                StringCrypto.decrypt("") + requestId + StringCrypto.decrypt("")
            )
            removePending(requestId)
            return
        }

        // On success the cache entry is overwritten and the callback is looked up again when the
        // post runs, so a request removed meanwhile gets no callback; on failure the old cached
        // value stays.
        weatherFetcher.fetchWeather(
            bean = finalLocation
        ) { weatherResult ->
            weatherResult.onSuccess { weather ->
                Logger.log(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt("")+ weather)
                // 缓存最新天气结果（覆盖旧结果）
                weatherCache[requestId] = weather
                // 通知UI线程
                MainThreadRunner.post {
                    // 天气结果回调（带任务ID，区分是哪个任务的结果）
                    requests[requestId]?.callback?.onResult(requestId, weather)
                }
            }.onFailure {
                Logger.log(TAG, StringCrypto.decrypt("") + currentRequest.requestId + StringCrypto.decrypt(""))
            }
            // 无论成败，移除执行中状态
            removePending(requestId)
        }
    }

    // 移除任务执行中状态
    private fun removePending(requestId: Int) {
        // If any path skipped this call, the id would stay pending and refreshAll would skip it
        // every time.
        pendingIds.remove(requestId)
    }

    // 单个任务：启动处理（先定位/查询天气，同时标记执行中状态）
    private fun processRequest(requestId: Int) {
        Logger.log(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt(""))
        val request = requests[requestId] ?: return

        // The mark is set before the asynchronous work starts, so a tick arriving mid-query skips
        // this id; processRequest itself does not check it.
        pendingIds.add(requestId)

        // 无位置 -> 定位；有位置 -> 查询天气
        val location = request.location
        if (location != null) {
            fetchWeather(requestId)
        } else {
            requestLocation(requestId)
        }
    }

    // ------------------------------ 对外核心API（必需能力） ------------------------------
    fun isTimerRunning(): Boolean {
        return refreshTimer != null
    }

    /**
     * 发起天气查询任务（带重试+定时刷新）
     * @param location 定位信息（可选）
     * @param retryCount 重试次数
     */
    fun submitRequest(requestId: Int,
                      location: LocationBean?,
                      @IntRange(from = 1, to = 15) retryCount: Int = 1,
                      callback: ResultCallback
    ) {
        if (requests[requestId] == null) {
            Logger.log(TAG, StringBuilder().append(StringCrypto.decrypt("")).append(requestId).append(StringCrypto.decrypt("")).append(location == null).append(StringCrypto.decrypt("")).append(retryCount).append(StringCrypto.decrypt("")).append(location).toString())
            val request = QueryRequest(requestId, location, retryCount, callback)
            requests[requestId] = request
        } else {
            val oldRequest = requests[requestId]
            // Locations are compared with equals; when equal, the existing request with its old
            // callback and retry count is kept and the new callback is dropped.
            if (oldRequest?.location == location) {
                // 位置未变化，保留原任务
                Logger.log(TAG, StringCrypto.decrypt("") + requestId)
            } else {
                Logger.log(TAG, StringBuilder().append(StringCrypto.decrypt("")).append(requestId).append(StringCrypto.decrypt("")).append(location == null).append(StringCrypto.decrypt("")).append(retryCount).append(StringCrypto.decrypt("")).append(location).toString())
                val request = QueryRequest(requestId, location, retryCount, callback)
                requests[requestId] = request
            }
        }
        // If the timer is stopped, starting it processes every stored request at once, this one
        // included; otherwise only this id runs now. Example: a first submit starts the timer, and
        // a later submit of id 7 calls processRequest(7) directly.
        if (requests.isNotEmpty() && !isTimerRunning()) {
            // 队列不为空 且 定时器未运行 -> 启动定时器
            startTimer()
        } else {
            // 否则直接处理单个任务（避免重复启动定时器）
            processRequest(requestId)
        }
    }

    /**
     * 获取最新天气缓存（根据任务ID）
     * @return 最新天气结果（若无则返回null）
     */
    fun getWeather(requestId: Int): WeatherFetcher.LocationWeather? {
        // Null until a fetch for this id has succeeded, and again after removeRequest.
        return weatherCache[requestId]
    }

    /**
     * 移除单个天气查询任务
     * @param requestId 任务ID
     */
    fun removeRequest(requestId: Int) {
        Logger.log(TAG, StringCrypto.decrypt("")+requestId)
        // The pending mark is left as is, so a cycle already running still finishes, though its
        // callback lookup finds no request.
        requests.remove(requestId)
        // 同时清理缓存
        weatherCache.remove(requestId)

        // 队列为空 + 定时器运行中 -> 停止定时器
        if (requests.isEmpty() && isTimerRunning()) {
            // The timer stops only once the registry is empty; the next submitRequest starts it
            // again.
            stopTimer()
        }
    }
}
