package com.dalritro.pipi.wallpaper.widget.rv

/** getRefreshInterval() of a widget's RemoteViews: 2 = its content (hour:minute) is refreshed every minute */
const val REFRESH_TYPE_PER_MINUTE = 2
