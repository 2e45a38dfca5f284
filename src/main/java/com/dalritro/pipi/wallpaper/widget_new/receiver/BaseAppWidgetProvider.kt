/*
 * Handles the widget lifecycle broadcasts shared by the sized providers and forwards each one to
 * NewAppWidgetManager, logging along the way. Subclasses supply only a layout and a per-widget tap
 * intent. In onUpdate, each widget id is drawn from those two hooks, and then the manager runs its
 * own update. onReceive also hands every intent to the manager, after the framework has already
 * dispatched it to the lifecycle callbacks below.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import unnamed.Logger2
import unnamed.StringCrypto

abstract class BaseAppWidgetProvider : AppWidgetProvider() {
    /**
     * Appending the runtime class name keeps the log lines of the different sized subclasses
     * apart.
     */
    private val TAG = StringCrypto.decrypt("") + javaClass.toString()

    abstract fun getLayoutId(): Int
    abstract fun getRootViewId(): Int
    abstract fun createSelectPendingIntent(context: Context, appWidgetId: Int): PendingIntent

    override fun onEnabled(context: Context) {
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, StringCrypto.decrypt(""))
        NewAppWidgetManager.onWidgetEnabled(context)
    }

    override fun onDisabled(context: Context) {
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, StringCrypto.decrypt(""))
        NewAppWidgetManager.onWidgetDisabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, StringCrypto.decrypt("") + appWidgetIds.joinToString(StringCrypto.decrypt("")))
        // Drops the records for the removed ids; onDisabled follows separately once the last
        // widget of this provider is gone.
        NewAppWidgetManager.removeWidgets(context, appWidgetIds)
    }

    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, "${StringCrypto.decrypt("")}${oldWidgetIds?.joinToString(StringCrypto.decrypt(""))}${StringCrypto.decrypt("")}${newWidgetIds?.joinToString(StringCrypto.decrypt(""))}")
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        Logger2.log(TAG, StringCrypto.decrypt(""))
        Logger2.log(TAG, "${StringCrypto.decrypt("")}${appWidgetIds?.joinToString(StringCrypto.decrypt(""))}")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        updateAppWidgets(context, appWidgetManager, appWidgetIds)
        // updateAppWidgets above has its own null check, so a null context skips both the drawing
        // and the manager call.
        context ?: return
        NewAppWidgetManager.onAppWidgetUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun updateAppWidgets(
        context: Context?,
        manager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null manager still builds the views but sends none, and a null id array draws nothing
        // and logs null.
        context ?: return
        appWidgetIds?.forEach { id ->
            RemoteViews(context.packageName, getLayoutId()).apply {
                // The click target is set for each widget id, so every tap launches with that
                // widget's own id.
                setOnClickPendingIntent(R.id.rootView, createSelectPendingIntent(context, id))
                manager?.updateAppWidget(id, this)
            }
        }
        Logger2.log(TAG, "${StringCrypto.decrypt("")}${appWidgetIds?.joinToString(StringCrypto.decrypt(""))}${StringCrypto.decrypt("")}$manager")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive runs first, so onUpdate, onDeleted and the other callbacks fire before
        // the manager sees the same intent. A null context or intent stops only the forwarding.
        super.onReceive(context, intent)
        context ?: return
        intent?:return
        NewAppWidgetManager.onReceive(context, intent)
    }

}
