/*
 * Caches grouping configs keyed by code and answers each AbValueCallback with the abValue for a
 * requested code. The configs come from one batch request made through AnalyticsReporter.
 * loadState controls each request: in DEFAULT it starts the fetch, in LOADING it queues the
 * callback in pendingCallbacks, and in LOADED it answers at once. When the fetch succeeds or
 * fails, the state becomes LOADED and the queued callbacks are answered in order, then cleared.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ab.LoadState
import com.dalritro.pipi.wallpaper.base.ab.bean.ListGroupingConfigInfo
import org.json.JSONObject

object AbConfigCache {
    class PendingCallback(
        var position: Int,
        var callback: AbValueCallback
    )

    private val TAG = AbConfigCache::class.java.simpleName

    private var loadState = LoadState.DEFAULT

    private val groupingConfigs: HashMap<Int, ListGroupingConfigInfo> = HashMap()

    // Callbacks waiting until the grouping config request has finished
    private val pendingCallbacks = ArrayList<PendingCallback>()

    /**
     * After a failed fetch, codes with no stored config are answered with an empty string.
     */
    private fun dispatchPending() {
        pendingCallbacks.forEach { 
            it.callback.onAbValue(it.position, getAbValueByCode(it.position))
        }
        pendingCallbacks.clear()
    }

    /**
     * Gives an empty string when the map has no config for the code, otherwise that config's
     * abValue.
     */
    fun getAbValueByCode(i: Int) =
        if (groupingConfigs[i] == null) "" else groupingConfigs[i]?.abValue

    fun reset() {
        loadState = LoadState.DEFAULT
        AbConfigCache.requestAbValue(0, null)
    }

    fun requestConfig(callback: AbValueCallback?) {
        loadState = LoadState.DEFAULT
        AbConfigCache.requestAbValue(0, callback)
    }

    fun getTag(): String = TAG

    /**
     * A null callback is not queued, but in DEFAULT it still starts a fetch, which is how reset
     * and requestConfig reload the cache.
     */
    fun requestAbValue(i: Int, callback: AbValueCallback?) {
        if (loadState == LoadState.LOADING) {
            callback?.let { pendingCallbacks.add(PendingCallback(i, it)) }
        } else if (loadState == LoadState.DEFAULT) {
            callback?.let { pendingCallbacks.add(PendingCallback(i, it)) }
            AnalyticsReporter().sendBatchEvent(object : EventBuilderHost.JsonCallback {
                override fun onFailure(json: JSONObject?) {
                    loadState = LoadState.LOADED
                    dispatchPending()
                }

                override fun onSuccess(json: JSONObject?) {
                    loadState = LoadState.LOADED
                    val list =
                        json?.optString(StringCrypto.decrypt(""))
                            ?.let {
                                GsonUtils.fromJson<ArrayList<ListGroupingConfigInfo>>(
                                    it,
                                    GsonUtils.getListType(ListGroupingConfigInfo::class.java)
                                )
                            }
                    // Each entry adds or overwrites its code; codes kept from an earlier load stay
                    // in the map if the new list lacks them.
                    if (list != null) {
                        list.forEach {
                            groupingConfigs[it.code] = it
                        }
                    }
                    dispatchPending()
                }
            })
            loadState = LoadState.LOADING
        } else if (loadState == LoadState.LOADED && callback != null) {
            callback.onAbValue(i, getAbValueByCode(i))
        }
    }
}
