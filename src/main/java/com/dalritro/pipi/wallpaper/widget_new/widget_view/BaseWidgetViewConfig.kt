package com.dalritro.pipi.wallpaper.widget_new.widget_view

import unnamed.BaseWidgetView

/** The stored widget of an edit provider, as this package's code names it (a widget's own config member wins). */
val BaseWidgetView.config get() = getConfig()
val BaseWidgetView.widgetConfig get() = getConfig()
