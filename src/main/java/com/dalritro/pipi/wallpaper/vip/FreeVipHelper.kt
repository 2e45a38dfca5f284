/*
 * Tracks which VIP content a user may use for free, using two separate stores. Play counts live in
 * a JSON map saved under one preference key; each method re-reads the whole map, changes one entry
 * and writes it all back, so entries written by other methods survive. Unlocks from a rewarded ad
 * or markResource sit only in an in-memory map keyed by type and id, which isExecIdUnlocked
 * queries. Thresholds come from getUnlockVideoLimit, so a changed ad config shifts what counts as
 * unlocked.
 */
package com.dalritro.pipi.wallpaper.vip

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.EventBuilderHost
import unnamed.StringCrypto

object FreeVipHelper {

    @Keep
    data class RecordBean(
        var id: String, var playVideoCount: Int = 0, var isFree: Boolean = false
    )

    @Keep
    data class UnlockBean(
        var configId: String?, var type: Int
    )

    @Keep
    data class UnlockPostBean(
        var userUnlockList: ArrayList<UnlockBean>?,
    )

    /**
     * Single preference key holding every RecordBean, whatever key builder made its entry.
     */
    private val recordStorageKey: String = StringCrypto.decode("")

    /**
     * Held in memory only, so unlocks recorded here are lost when the process ends.
     */
    private var unlockMap = LinkedHashMap<String, UnlockBean>()

    private fun getRecordMap(): LinkedTreeMap<String, RecordBean> {
        val json = SPUtils.getInstance().getString(recordStorageKey)
        if (TextUtils.isEmpty(json)) {
            return LinkedTreeMap()
        }
        val type = GsonUtils.getMapType(String::class.java, RecordBean::class.java)
        /**
         * The cast relies on Gson building its LinkedTreeMap for a Map target type.
         */
        return GsonUtils.fromJson<Map<String, RecordBean>>(json, type) as LinkedTreeMap<String, RecordBean>
    }

    // Unlock entries are keyed as "type_configId".
    private fun addUnlockList(list: ArrayList<UnlockBean>?) {
        if (list != null) {
            for (item in list) {
                unlockMap["${item.type}_${item.configId}"] = item
            }
        }
    }

    /**
     * Each of the three key builders joins its own decoded prefix to configId; all of them index
     * the same stored map.
     */
    private fun userRecordKey(configId: String): String {
        return StringCrypto.decode("") + configId
    }

    private fun nativeRecordKey(configId: String): String {
        return StringCrypto.decode("") + configId
    }

    private fun playRecordKey(configId: String): String {
        return StringCrypto.decode("") + configId
    }

    fun getUnlockVideoLimit(): Int {
        // Falls back to 3 when there is no ad config or it lacks the field.
        return AdManager.getAdConfig()?.adUnlockVipContent ?: 3
    }

    fun markResource(execId: String, beanType: BeanType) {
        val item = UnlockBean(execId, beanType.code)
        // Uses the same "type_configId" format as addUnlockList, so type code 1 with id "abc"
        // gives "1_abc" and isExecIdUnlocked will match it.
        unlockMap["${item.type}_${item.configId}"] = item
    }

    fun hasPaidAccess(bean: BaseBean): Boolean {
        // Wallpapers check the selected product and themes check the product; every other bean
        // type counts as unpaid.
        return when (bean.beanType) {
            BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> {
                PayManager.getSelectedProduct() != null
            }
            BeanType.THEME -> PayManager.getProduct() != null
            else -> false
        }
    }

    fun showUnlockVideoAd(callback: () -> Unit) {
        // The callback runs on both skip and grant; on grant the unlock list from the reward
        // payload is merged first, so the callback already sees the new unlocks.
        AnalyticsReporter().requestReward(object : EventBuilderHost.JsonCallback {
            override fun onRewardSkipped(data: JSONObject?) {
                callback.invoke()
            }

            override fun onRewardGranted(data: JSONObject?) {
                val post = if (data != null) GsonUtils.fromJson(data.optString(StringCrypto.decode("SVBHWQ==")), UnlockPostBean::class.java) else null
                if (post != null) {
                    addUnlockList(post.userUnlockList)
                }
                callback.invoke()
            }
        })
    }

    fun recordSupportedType(type: Int): Boolean {
        return type == 0 || type == 1 || type == 2 || type == 5
    }

    fun canPlayFullVideo(configId: String): Boolean {
        val map = getRecordMap()
        val itemKey = playRecordKey(configId)
        val record = map[itemKey]
        val playCount = record?.playVideoCount ?: 0
        val qualified = if (record != null) record.isFree else false
        Tag.logMessage(
            StringCrypto.decode("") + configId + StringCrypto.decode("") + playCount +
                StringCrypto.decode("") + qualified
        )
        // A record saved as free stays playable if the limit later rises: saved at count 3 under
        // limit 3 it has isFree true, and with limit 5 the count test alone would fail.
        return if (qualified) true else {
            playCount >= getUnlockVideoLimit()
        }
    }

    private fun isQualifiedForUnlocked(configId: String?, beanType: Int): Boolean {
        Tag.logMessage(
            StringCrypto.decode("") + configId + StringCrypto.decode("") + beanType +
                StringCrypto.decode("") + unlockMap.keys
        )
        // A null configId builds a key ending in "null", matching only entries stored the same
        // way.
        return unlockMap.containsKey("${beanType}_$configId")
    }

    fun isExecIdUnlocked(bean: BaseBean): Boolean {
        return isQualifiedForUnlocked(bean.execId, bean.beanType.code)
    }

    fun getPlayRecord(configId: String, beanType: Int): RecordBean? {
        // Only bean type 1 has play records; any other type returns null without reading storage.
        if (beanType == 1) {
            val itemKey = playRecordKey(configId)
            return getRecordMap()[itemKey]
        }
        return null
    }

    fun savePlayRecord(configId: String, playVideoCount: Int) {
        val map = getRecordMap()
        // isFree is fixed at save time against the limit in force then.
        val isFree = playVideoCount >= getUnlockVideoLimit()
        val itemKey = playRecordKey(configId)
        map[itemKey] = RecordBean(configId, playVideoCount, isFree)
        val json = GsonUtils.toJson(map)
        Tag.logMessage(StringCrypto.decode("") + configId + StringCrypto.decode("") + json)
        SPUtils.getInstance().put(recordStorageKey, json)
    }

    fun generatePlayStorage(configId: String, playCount: Int) {
        val map = getRecordMap()
        val itemKey = userRecordKey(configId)
        // Written with isFree left false, so checkUserUnlocked decides only from playCount against
        // the current limit.
        map[itemKey] = RecordBean(configId, playCount)
        val json = GsonUtils.toJson(map)
        SPUtils.getInstance().put(recordStorageKey, json)
    }

    fun lockUseNative(configId: String, playCount: Int) {
        val map = getRecordMap()
        val itemKey = nativeRecordKey(configId)
        // As with generatePlayStorage, only the count matters when isNativeUnlocked reads this
        // entry.
        map[itemKey] = RecordBean(configId, playCount)
        val json = GsonUtils.toJson(map)
        SPUtils.getInstance().put(recordStorageKey, json)
    }

    fun checkUserUnlocked(configId: String): Boolean {
        val map = getRecordMap()
        val itemKey = userRecordKey(configId)
        val record = map[itemKey]
        val playCount = record?.playVideoCount ?: 0
        return playCount >= getUnlockVideoLimit()
    }

    fun isNativeUnlocked(configId: String): Boolean {
        val map = getRecordMap()
        val itemKey = nativeRecordKey(configId)
        val record = map[itemKey]
        val playCount = record?.playVideoCount ?: 0
        return playCount >= getUnlockVideoLimit()
    }
}
