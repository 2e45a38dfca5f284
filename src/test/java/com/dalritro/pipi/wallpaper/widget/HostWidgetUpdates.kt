package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * The host's part that Robolectric leaves out (for the widget tests that name it in @Config): an update addressed to a
 * provider reaches every widget of that provider, as the launcher shows it.
 */
@Implements(AppWidgetManager::class)
class HostWidgetUpdates : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        updateAppWidget(getAppWidgetIds(provider), views)
    }
}
