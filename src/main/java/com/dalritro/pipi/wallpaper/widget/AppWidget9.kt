/*
 * Provides a widget whose only behaviour is opening one specific activity when tapped.
 * updateWidget inflates the layout, attaches a PendingIntent to the root view and pushes it to
 * every instance of this provider. The lifecycle callbacks register or unregister widget 9 with
 * MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import unnamed.StringCrypto

/**
 * 组件调整
 */
class AppWidget9 : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(9)
    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(9)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // No per-id work is done; each pass updates all instances through the ComponentName.
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    companion object {

        @JvmField
        val TAG = StringCrypto.decrypt("")

        /**
         * 小组件更新
         */
        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9)

            // 根视图点击
            bindClickIntent(context, views)

            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, AppWidget9::class.java), views)
        }

        private fun bindClickIntent(context: Context, views: RemoteViews) {
            val pkg = StringCrypto.decrypt("")
            val comp = StringCrypto.decrypt("")
            val extraKey = StringCrypto.decrypt("")
            val intent = Intent(StringCrypto.decrypt(""))

            // This replaces the action passed to the constructor above, so only this value is
            // sent.
            intent.action = StringCrypto.decrypt("")
            // The explicit component sends the intent only to that class in that package.
            intent.component = ComponentName(pkg, comp)
            intent.putExtra(extraKey, true)
            // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
            // removes any activities above an existing instance of the target in its task.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            // Request code 10009 keeps this PendingIntent apart from ones built with the same
            // intent but other codes. FLAG_UPDATE_CURRENT replaces the extras of any existing
            // match.
            val pendingIntent = PendingIntent.getActivity(
                context,
                10009,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        }


    }
}
