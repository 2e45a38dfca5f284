/*
 * Keeps the app's home-screen widgets in step with a database table of widget records and with the
 * ids that AppWidgetManager reports for six provider classes. initialize reconciles the two once
 * per process: it deletes records whose ids no provider holds, then observes and renders each
 * remaining record, then passes ids the platform knows but the table lacks to refreshWidgetType.
 * renderWidget builds one BaseWidget per id on first use and caches it in widgets. observers holds
 * the matching LiveDataObserver so that removeWidgets and later listening can detach it.
 * removeWidgets stops both services once the table is empty.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.monitor.DeviceStatusMonitor
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget12Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget21Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import com.dalritro.pipi.wallpaper.widget_new.utils.distinctUntilChanged
import unnamed.BaseWidget
import unnamed.DefaultWidgetProvider
import unnamed.DesktopAppWidgetPo
import unnamed.Logger2
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.StorageState

object NewAppWidgetManager {

    private val TAG = StringCrypto.decrypt("")
    /**
     * Set only as the last step of initialize, so if an earlier step throws, the next call runs
     * every step again.
     */
    private var initialized = false
    /**
     * Cache keyed by appWidgetId. Entries are added only in renderWidget and removed only in
     * removeWidgets. refreshWidget and loadWidgetsInBackground re-render only ids already present
     * here.
     */
    private val widgets = ArrayMap<Int, BaseWidget>()

    /**
     * At most one observer per appWidgetId, because listenDesktopAppWidget detaches and replaces
     * any existing entry before adding a new one.
     */
    private val observers = androidx.collection.ArrayMap<Int, LiveDataObserver>()

    /**
     * Created on first use by refreshStatus, initialize or getDeviceStatus. SYNCHRONIZED makes
     * concurrent first accesses share one instance.
     */
    private val deviceStatusMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceStatusMonitor() }

    // 仅以下类型的小组件需要立即重新渲染
    fun refreshWidget(context: Context, id: String, appWidgetId: Int, wallpaperId: Int) {
        // id is a widget type code. Only these ten WidgetType codes trigger a re-render, and any
        // other code returns at once. The list is rebuilt on every call.
        if (!listOf(
                WidgetType.Creativity_Fan1_22.code,
                WidgetType.Creativity_Fan2_22.code,
                WidgetType.Creativity_Fan3_22.code,
                WidgetType.Creativity_Record1_22.code,
                WidgetType.XPanel_Dial_Macaron.code,
                WidgetType.XPanel_Dial_Taikongren.code,
                WidgetType.Picture_Shake_Avatar_22.code,
                WidgetType.Picture_Scroll_42.code,
                WidgetType.XPanel_Dial_Vintage.code,
                WidgetType.XPanel_Dial_Broken_Screen.code
            ).contains(id)
        ) {
            return
        }
        // Only widgets that renderWidget has already built and cached are refreshed. An id that
        // has not been rendered yet is skipped here rather than created.
        if (widgets[appWidgetId] == null) {
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        renderWidget(context, appWidgetManager, appWidgetId)
    }

    /**
     * Renders, once each, platform ids that have no database record, e.g. records {5, 7} and
     * systemWidgetIds [5, 9] give newWidgetSet [9]. No record is inserted here. The listener
     * registered for each new id therefore ignores null emissions until a record for that id
     * appears, for example through addWidgetRecord, and then renders it via renderWidget.
     */
    private fun refreshWidgetType(
        context: Context,
        id: String,
        allWidgetRecords: List<DesktopAppWidgetPo>,
        systemWidgetIds: IntArray
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val desktopWidgetRecords = HashMap<Int, DesktopAppWidgetPo>()
        for (widget in allWidgetRecords) {
            desktopWidgetRecords[widget.appWidgetId] = widget
        }
        val newWidgetSet = arrayListOf<Int>()
        for (i in systemWidgetIds) {
            if (desktopWidgetRecords[i] == null) {
                newWidgetSet.add(i)
            }
        }
        Logger2.log(TAG, StringCrypto.decrypt("") + id + StringCrypto.decrypt("") + newWidgetSet.joinToString(StringCrypto.decrypt("")))
        // Built from the type code alone; its id is whatever WallpaperEntity gives by default.
        val wallpaper = WallpaperEntity(code = id)
        val currentTimeMillis = System.currentTimeMillis()
        for (i in newWidgetSet) {
            val widgetPo = DesktopAppWidgetPo(i, wallpaper.id, currentTimeMillis)
            listenDesktopAppWidget(context, appWidgetManager, widgetPo.appWidgetId)
            // The provider is not cached in widgets. It is attached, rendered once and disabled
            // straight away, so later refreshes of this id go through renderWidget instead.
            val defaultWidgetProvider = DefaultWidgetProvider(i, wallpaper)
            defaultWidgetProvider.attach()
            defaultWidgetProvider.onUpdate(context, appWidgetManager, widgetPo, wallpaper)
            defaultWidgetProvider.onDisable()
        }
    }

    private fun startServices(context: Context) {
        // WidgetService is started first. If that start throws, the step service is skipped too
        // and the exception is only printed.
        try {
            val intent = Intent(context, WidgetService::class.java)
            context.startService(intent)
            startStepService(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startStepService(context: Context) {
        try {
            val intent = Intent(context, StepService::class.java)
            context.startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No try here, unlike the start paths, so a failure from stopService reaches the caller.
     */
    private fun stopServices(context: Context) {
        context.stopService(Intent(context, WidgetService::class.java))
        context.stopService(Intent(context, StepService::class.java))
    }

    /**
     * Lets Java callers write NewAppWidgetManager.refreshStatus() without going through INSTANCE.
     */
    @JvmStatic
    fun refreshStatus() {
        deviceStatusMonitor.notifyRefresh()
    }

    /**
     * Runs both DAO lookups synchronously on the calling thread. A missing record or a missing
     * wallpaper returns silently with nothing drawn. The factory runs only on the first render of
     * an id, and later calls reuse the cached widget, giving it the current record and wallpaper
     * through onUpdate.
     */
    private fun renderWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val appWidgetDao = AppWidgetDatabase.getInstance().cacheDao()
        val records = appWidgetDao.findById(appWidgetId) ?: return
        val wallpaper = AppWidgetDatabase.getInstance().settingsDao().findWallpaperById(records.wallpaperId)
        if (wallpaper == null) {
            return
        }
        var widget = widgets[appWidgetId]
        if (widget == null) {
            widget = BaseWidget.WidgetAdapterFactory.create(context, records, wallpaper)
            widget.attach()
            widgets[appWidgetId] = widget
        }
        Tag.logMessage(StringCrypto.decrypt("") + widget,TAG)
        widget.onUpdate(context, appWidgetManager, records, wallpaper)
    }

    /**
     * Any earlier observer for this id is detached first, so repeated calls never stack observers
     * on the same id.
     */
    private fun listenDesktopAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        var appWidgetObserver = observers[appWidgetId]
        appWidgetObserver?.removeObserver()
        observers.remove(appWidgetId)
        val appWidgetLiveData = distinctUntilChanged(AppWidgetDatabase.getInstance().cacheDao().findLiveById(appWidgetId))
        // The lambda reads the var appWidgetObserver when it runs, so its logs show the observer
        // assigned below, not the old one.
        val observer = Observer<DesktopAppWidgetPo> {
            // A null value means no record exists for this id, for example after deletion or
            // before insertion, so nothing is rendered.
            if (it == null) {
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + appWidgetId + StringCrypto.decrypt("") + appWidgetObserver)
                return@Observer
            }
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            Logger2.log(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + it.appWidgetId + StringCrypto.decrypt("") + appWidgetId + StringCrypto.decrypt("") + appWidgetObserver.toString()
            )
            if (it.appWidgetId == appWidgetId) {
                renderWidget(context, appWidgetManager, appWidgetId)
            }
        }
        appWidgetObserver = LiveDataObserver(appWidgetLiveData, observer)
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, StringCrypto.decrypt("") + appWidgetId + StringCrypto.decrypt("") + appWidgetObserver)
        // observeForever is not tied to any lifecycle. The observer stays active until
        // removeWidgets or the next listenDesktopAppWidget call for the same id detaches it.
        appWidgetObserver.observe()
        observers[appWidgetId] = appWidgetObserver
    }

    /**
     * Pairs the LiveData with the exact Observer instance registered on it, so removeObserver
     * detaches the same object that observe added.
     */
    data class LiveDataObserver(val liveData: LiveData<DesktopAppWidgetPo>, val observer: Observer<DesktopAppWidgetPo>) {

        fun removeObserver() {
            liveData.removeObserver(observer)
        }

        fun observe() {
            liveData.observeForever(observer)
        }
    }

    /**
     * Returns true even when addWidgetRecord inserts nothing because the wallpaper is missing. The
     * context is not used.
     */
    fun addWidget(context: Context, wallpaper: WallpaperEntity, appWidgetId: Int): Boolean {
        addWidgetRecord(wallpaper.id, appWidgetId)
        return true
    }

    fun removeWidgets(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            val appWidgetDao = AppWidgetDatabase.getInstance().cacheDao()
            // An id without a record skips the whole body, including the observer and cached
            // widget cleanup below.
            val widgetPo = appWidgetDao.findById(it) ?: return@forEach
            AppWidgetDatabase.getInstance().cacheDao().delete(widgetPo)
            val appWidgetObserver = observers[it]
            appWidgetObserver?.removeObserver()
            observers.remove(it)
            // 执行小部件禁用
            val widget = widgets.remove(it)
            widget?.onDisable()
        }
        // 执行服务销毁
        if (AppWidgetDatabase.getInstance().cacheDao().findAll().isEmpty()) {
            stopServices(context)
        }
    }

    /**
     * A record is written only if the wallpaper exists in the settings table. An active listener
     * for this appWidgetId then sees the new record and renders it.
     */
    fun addWidgetRecord(wallpaperId: Int, appWidgetId: Int) {
        val wallpaper = AppWidgetDatabase.getInstance().settingsDao().findWallpaperById(wallpaperId)
        if (wallpaper != null) {
            val widgetPo = DesktopAppWidgetPo(appWidgetId, wallpaperId, System.currentTimeMillis())
            AppWidgetDatabase.getInstance().cacheDao().insert(widgetPo)
        }
    }

    /**
     * The DAO queries run on an IO thread. Only records of the two listed Super types whose
     * widgets are already cached get re-rendered in onSuccess.
     */
    fun loadWidgetsInBackground(context: Context) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<DesktopAppWidgetPo>>() {

            override fun doInBackground(): List<DesktopAppWidgetPo> {
                // This local widgets hides the object's cache of the same name, which is why the
                // cache is reached as NewAppWidgetManager.widgets below.
                val widgets = listOf(
                    WidgetType.Super_QuasiObject_46.code,
                    WidgetType.Super_Gossip_46.code
                )
                // The ids of the returned settings rows are used as keys to fetch the matching
                // cache records.
                val widgetUseRecords = AppWidgetDatabase.getInstance().settingsDao().findByIds(widgets)
                return AppWidgetDatabase.getInstance().cacheDao().findByIds(widgetUseRecords.map { it.id })
            }

            override fun onSuccess(widgets: List<DesktopAppWidgetPo>?) {
                if (widgets == null) {
                    return
                }
                val appWidgetManager = AppWidgetManager.getInstance(context)
                for (record in widgets) {
                    if (NewAppWidgetManager.widgets[record.appWidgetId] == null) {
                        continue
                    }
                    renderWidget(context, appWidgetManager, record.appWidgetId)
                }
            }

            // Cancellation and failure are ignored, so no widget is re-rendered in those cases.
            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {

            }
        })
    }

    fun isEnabled(): Boolean {
        return true
    }

    /**
     * Returns false below API 26 or when the launcher cannot pin. Otherwise it returns true once
     * the request is sent, which does not mean the user accepted it.
     */
    fun requestPinAppWidget(context: Context, wallpaper: WallpaperEntity): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(MainApplication.getInstance())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
            // The provider class is picked from wallpaper.category. Any category not matched falls
            // back to AppWidget22Provider.
            val clazz = when (wallpaper.category) {
                StringCrypto.decrypt("") -> AppWidget42Provider::class.java
                StringCrypto.decrypt("") -> AppWidget21Provider::class.java
                StringCrypto.decrypt("") -> AppWidget44Provider::class.java
                StringCrypto.decrypt("") -> AppWidget12Provider::class.java
                StringCrypto.decrypt("") -> AppWidget46Provider::class.java
                else -> AppWidget22Provider::class.java
            }
            val componentName = ComponentName(context, clazz)
            // The broadcast to PinAppWidgetReceiver carries the wallpaper name and id so that the
            // receiver can act on them when the pin result arrives.
            val intent = Intent(context, PinAppWidgetReceiver::class.java)
            intent.putExtra(StringCrypto.decrypt(""), wallpaper.name)
            intent.putExtra(StringCrypto.decrypt(""), wallpaper.id)
            intent.action = StringCrypto.decrypt("")
            // The request code is fixed and FLAG_UPDATE_CURRENT is set, so a second request
            // replaces the extras of an earlier pending one.
            val pendingIntent = PendingIntent.getBroadcast(context, 20000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)
            return true
        }
        return false
    }

    fun initialize(context: Context) {
        if (true == initialized) {
            return
        }
        // The monitor is registered before any widget renders.
        deviceStatusMonitor.register(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        //allWidgetRecords: 数据库中所有小组件记录
        val allWidgetRecords = AppWidgetDatabase.getInstance().cacheDao().findAll()
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, StringCrypto.decrypt("") + allWidgetRecords.asSequence().map { it.appWidgetId }.joinToString(StringCrypto.decrypt("")))

        // Collects the ids from every provider into one flat list, used for the stale-record
        // check.
        val systemWidgetIds = arrayListOf<Int>()
        //allRegistrationRecord：各 Provider 在系统中注册的小组件 Id
        val allRegistrationRecord = mapOf(
            Pair(AppWidget12Provider::class.java, appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget12Provider::class.java))),
            Pair(AppWidget21Provider::class.java, appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget21Provider::class.java))),
            Pair(AppWidget22Provider::class.java, appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget22Provider::class.java))),
            Pair(AppWidget42Provider::class.java, appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget42Provider::class.java))),
            Pair(AppWidget44Provider::class.java, appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget44Provider::class.java))),
            Pair(AppWidget46Provider::class.java, appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget46Provider::class.java)))
        )

        //获得allRegistrationRecord所有的小组件Id，赋值给systemWidgetIds
        for (widgetClazz in allRegistrationRecord.keys) {
            val ids = allRegistrationRecord[widgetClazz] ?: continue
            systemWidgetIds.addAll(ids.toList())
        }
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, StringCrypto.decrypt("") + systemWidgetIds.joinToString(StringCrypto.decrypt("")))
        val deleteNotExistsWidget = arrayListOf<DesktopAppWidgetPo>()
        // Example: records {3, 4} and system ids [3, 8] mark record 4 for deletion, because no
        // provider holds id 4.
        for (dbWidget in allWidgetRecords) {
            if (!systemWidgetIds.contains(dbWidget.appWidgetId)) {
                deleteNotExistsWidget.add(dbWidget)
            }
        }
        // 删除不存在的小组件
        for (record in deleteNotExistsWidget) {
            AppWidgetDatabase.getInstance().cacheDao().delete(record)
        }
        Logger2.log(TAG, StringCrypto.decrypt("") + deleteNotExistsWidget.asSequence().map { it.appWidgetId }.joinToString(StringCrypto.decrypt("")))

        // 监听并渲染数据库中的小组件
        val widgetIds = AppWidgetDatabase.getInstance().cacheDao().findAll()
        for (record in widgetIds) {
            listenDesktopAppWidget(context, appWidgetManager, record.appWidgetId)
            renderWidget(context, appWidgetManager, record.appWidgetId)
        }

        // 检测所有小组件状态
        for (widgetClazz in allRegistrationRecord.keys) {
            val ids = allRegistrationRecord[widgetClazz] ?: continue
            // 搜寻新增组件
            val widgetId = when (widgetClazz) {
                AppWidget12Provider::class.java -> StringCrypto.decrypt("")
                AppWidget21Provider::class.java -> StringCrypto.decrypt("")
                AppWidget22Provider::class.java -> StringCrypto.decrypt("")
                AppWidget42Provider::class.java -> StringCrypto.decrypt("")
                AppWidget44Provider::class.java -> StringCrypto.decrypt("")
                else -> ""
            }
            if (widgetId.isEmpty()) {
                continue
            }
            // Receives only this provider's ids, together with the post-deletion records. An id
            // such as 8 from the example above, which has no record, is treated as new.
            refreshWidgetType(context, widgetId, widgetIds, ids)
        }

        AirpodsManager.getInstance().startIfConfigured()

        // Only the step service is started here. WidgetService is started from onAppWidgetUpdate
        // and onWidgetEnabled.
        startStepService(context)
        initialized = true
    }

    /**
     * A null context or manager ends the call with nothing done. This method only registers
     * listeners, and a render follows when an observer receives a non-null record. Services are
     * started on every update.
     */
    fun onAppWidgetUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (null == context) {
            return
        }
        if (null == appWidgetManager) {
            return
        }
        // 监听小组件数据库改变
        appWidgetIds?.forEach {
            listenDesktopAppWidget(context, appWidgetManager, it)
        }

        startServices(context)
    }

    fun onWidgetEnabled(context: Context) {
        startServices(context)
    }

    /**
     * Does nothing. Services are stopped only by removeWidgets, once the record table is empty.
     */
    fun onWidgetDisabled(context: Context) {

    }

    fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives id 0. An id with no cached widget is ignored, so only widgets
        // already rendered get the intent.
        val appWidgetId = intent.getIntExtra(StringCrypto.decrypt(""), 0)
        val widget = NewAppWidgetManager.widgets[appWidgetId] ?: return
        widget.onReceiveHook(context, intent)
    }

    /**
     * If initialize has not run, the first call here creates the monitor without registering it.
     */
    fun getDeviceStatus(): StorageState = deviceStatusMonitor.getStatusSnapshot()

}
