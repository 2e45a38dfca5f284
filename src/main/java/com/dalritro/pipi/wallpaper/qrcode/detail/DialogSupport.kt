package com.dalritro.pipi.wallpaper.qrcode.detail

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.CoroutineScope

/** Handler of the main thread, for the dialogs of this package. */
internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** A popup's jobs run in the scope of the activity that shows it. */
internal val BasePopupView.lifecycleScope: CoroutineScope
    get() = (context as LifecycleOwner).lifecycleScope
