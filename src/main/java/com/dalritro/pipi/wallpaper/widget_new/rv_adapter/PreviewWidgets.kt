package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import unnamed.PreviewWidget

// styles that the widget factory (BaseWidget.WidgetAdapterFactory) draws from their preview
typealias PictureShakeAvatarAdapter = PreviewWidget
typealias QuickStartBarAdapter = PreviewWidget
typealias XPanelSmartAdapter = PreviewWidget
