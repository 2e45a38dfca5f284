/*
 * Keeps one BaseRemoteViews per home-screen widget id in memory and persists, through SPUtils,
 * both the list of widget ids (as a JSON string array) and one shared WidgetBean (as JSON). init
 * rebuilds the in-memory map from the stored ids. addWidget creates an entry and records its id,
 * and removeWidget drops it from both the map and the stored list. updateAllWidgets saves a new
 * bean, then rebuilds every entry's views with its custom data. addWidgetByApp asks the launcher
 * to pin a new widget on Android O and later, only on certain ROMs.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Collections
import unnamed.EventTracker3
import unnamed.RemoteViewsFactory
import unnamed.StringCrypto
import unnamed.WidgetUpdater

object Widget4DynamicWallpaperManager {

    /**
     * Keyed by appWidgetId. restoreWidgets and addWidget fill it, and removeWidget deletes single
     * ids.
     */
    private val remoteViews = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    @JvmField
    val idListKey = StringCrypto.decrypt("")

    @JvmField
    val beanKey = StringCrypto.decrypt("")

    fun init(context: Context){
        restoreWidgets(context)
    }

    /**
     * Ids are stored as strings in a JSON array and duplicates are ignored, so adding 12 to
     * ["5","12"] writes nothing. When nothing is stored yet, a new one-item list is written.
     */
    private fun saveWidgetId(appWidgetId : Int){
        val idStr = "$appWidgetId"
        val spUtils = SPUtils.getInstance()
        val oldIdList = spUtils.getString(idListKey)
        if(!TextUtils.isEmpty(oldIdList)){
            val list = GsonUtils.fromJson<ArrayList<String>>(oldIdList, GsonUtils.getListType(String::class.java))
            if(list.contains(idStr)){
                return
            }
            list.add(idStr)
            val newIdList = GsonUtils.toJson(list)
            SPUtils.getInstance().put(idListKey, newIdList)
        }else{
            val list = arrayListOf<String>()
            list.add(idStr)
            SPUtils.getInstance().put(idListKey, GsonUtils.toJson(list))
        }

    }

    /**
     * Runs only while the map is empty, so a later init call does not rebuild existing entries.
     * Every stored id gets its own fresh copy of the saved bean from loadBean, and toInt throws on
     * a non-numeric entry.
     */
    private fun restoreWidgets(context: Context){
        if(remoteViews.isEmpty()){
            val oldIdList = SPUtils.getInstance().getString(idListKey)
            Tag.log(StringCrypto.decrypt("") + oldIdList)
            if(!TextUtils.isEmpty(oldIdList)){
                val list = GsonUtils.fromJson<ArrayList<String>>(oldIdList, GsonUtils.getListType(String::class.java))
                list.forEach {
                    val appWidgetId = it.toInt()
                    Tag.log(StringCrypto.decrypt("") + appWidgetId)
                    val bean = loadBean()
                    bean.appWidgetId = appWidgetId
                    remoteViews[appWidgetId] = RemoteViewsFactory.createWidgetRemoteViews(context, bean)
                }
            }
        }

    }

    private fun refreshWidgets(context: Context){

        WidgetUpdater.updateWidget4DynamicWallpaper(context)
    }

    ///////////////////////////////////////////////////////////////////////////
    // widget add api
    ///////////////////////////////////////////////////////////////////////////

    fun addWidgetByApp(context: Context, callback: (appWidgetId: Int) -> Unit = {}) {
        // requestPinAppWidget exists only from API 26. On other ROMs or older versions nothing
        // happens and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(RomUtils.isOppo() || RomUtils.isHuawei() || StringCrypto.decrypt("") == RomUtils.getRomInfo().name){
                requestPinWidget(context, callback)
            }
        }
    }

    /**
     * 更新所有小组件。
     * @param customBean 壁纸数据。
     */
    fun updateAllWidgets(context: Context, customBean: WidgetBean){
        Tag.log(StringCrypto.decrypt(""))
        // The bean is saved first, so later addWidget and restoreWidgets calls start from this
        // data.
        saveBean(customBean)
        if(remoteViews.isNotEmpty()){
            for(key in remoteViews.keys){
                Tag.log(StringCrypto.decrypt("") + key)
                // Skips a key whose entry was removed after the key set was read.
                val rv = remoteViews[key] ?: continue
                Tag.log(StringCrypto.decrypt("") + rv.widgetBean)
                // The widget's own bean is kept, and only its id and customBean are replaced, so
                // its other fields carry over.
                val newBean = rv.widgetBean
                newBean.appWidgetId = key
                newBean.customBean = customBean.customBean
                val newRv = RemoteViewsFactory.createWidgetRemoteViews(context, newBean)
                newRv.refreshAll()
                // Replacing the value of an existing key leaves the key set being iterated
                // unchanged.
                remoteViews[key] = newRv
            }
        }
    }

    /**
     * The store is rewritten only when the id is actually in the stored list.
     */
    fun removeWidget(appWidgetId: Int){
        remoteViews.remove(appWidgetId)
        val oldIdList = SPUtils.getInstance().getString(idListKey)
        if(!TextUtils.isEmpty(oldIdList)){
            val list = GsonUtils.fromJson<ArrayList<String>>(oldIdList, GsonUtils.getListType(String::class.java))
            val idStr = "$appWidgetId"
            if(list.contains(idStr)){
                list.remove(idStr)
                SPUtils.getInstance().put(idListKey, GsonUtils.toJson(list))
            }
        }
    }

    /**
     * Returns an empty string when the id is unknown or its bean has no name.
     */
    fun getWidgetName(appWidgetId: Int): String{
        return remoteViews[appWidgetId]?.widgetBean?.name ?: ""
    }

    fun addWidget(context: Context, appWidgetId: Int){
        // A known id is only redrawn. A new id is built from the stored bean, drawn, then recorded
        // in both the map and the stored list.
        if(remoteViews.containsKey(appWidgetId)){
            remoteViews[appWidgetId]?.refreshAll()
        }else{
            val bean = loadBean()
            bean.appWidgetId = appWidgetId
            Tag.log(StringCrypto.decrypt("") + bean.appWidgetId)
            val rv = RemoteViewsFactory.createWidgetRemoteViews(context, bean)
            rv.refreshAll()
            remoteViews[appWidgetId] = rv
            saveWidgetId(appWidgetId)
        }
    }

    /**
     * Falls back to a default WidgetBean when nothing is stored or the JSON fails to parse. Each
     * call returns a new object, so callers can set appWidgetId on it without touching other
     * widgets.
     */
    fun loadBean() : WidgetBean{
        var bean = WidgetBean()
        val beanStr = SPUtils.getInstance().getString(beanKey)
        if(!TextUtils.isEmpty(beanStr)){
            try {
                bean = GsonUtils.fromJson(beanStr, WidgetBean::class.java)
            }catch (e : Exception){
                Tag.log(StringCrypto.decrypt(""))
            }
        }
        return bean
    }

    /**
     * Overwrites the previously saved bean entirely.
     */
    fun saveBean(customBean: WidgetBean){
        val beanStr = GsonUtils.toJson(customBean)
        SPUtils.getInstance().put(beanKey, beanStr)
    }

    /**
     * 请求系统添加小组件。
     */
    private fun requestPinWidget(context: Context, callback: (action: Int) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val provider = ComponentName(context, AppWidgetDynamicWallpaper::class.java)
            // Some launchers do not support pinning. In that case no request is made and the
            // callback is not called.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val value = AddWidgetRequestCode.PUSH.code
                // A broadcast to this app's own package carrying the PUSH code.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
                // same request code.
                val successCallback = PendingIntent.getBroadcast(
                    context,
                    value,
                    Intent().apply {
                        `package` = context.packageName
                        action = StringCrypto.decrypt("")
                        putExtra(StringCrypto.decrypt(""), AddWidgetRequestCode.PUSH.code)
                    }, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Returns at once. The system sends successCallback only if the user accepts the
                // pin.
                appWidgetManager.requestPinAppWidget(provider, null, successCallback)

                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        page = StringCrypto.decrypt(""),
                        position = StringCrypto.decrypt(""),
                        widget = StringCrypto.decrypt(""),
                        widget_category = AddWidgetRequestCode.PUSH.des.toString()
                    )
                )
                // 200 is reported as soon as the request is sent, before the user has confirmed
                // anything.
                callback.invoke(200)
            }
        }
    }
}
