package com.dalritro.pipi.wallpaper.widget_new.adapter

import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout

/** The widget list sets the preview container's visibility listener through a setter of this name. */
fun WidgetScaleLayout.setOnWindowVisibilityChangedListener(l: WidgetScaleLayout.OnWindowVisibilityChangedListener?) {
    onWindowVisibilityChangedListener = l
}
