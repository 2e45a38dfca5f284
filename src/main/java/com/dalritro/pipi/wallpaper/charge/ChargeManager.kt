package com.dalritro.pipi.wallpaper.charge

import android.content.Context
import java.lang.ref.WeakReference

/**
 * 充电动画管理：进程启动时记下应用上下文（其余功能由充电动画部分补全）
 */
object ChargeManager {
    private var contextRef: WeakReference<Context>? = null

    fun init(context: Context) {
        contextRef = WeakReference(context.applicationContext)
    }

    fun getContextRef(): WeakReference<Context>? = contextRef
}
