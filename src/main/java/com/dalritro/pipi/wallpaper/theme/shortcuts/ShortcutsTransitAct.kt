/*
 * Trampoline activity that pinned shortcuts open on Android O and later: it reads a package name
 * and class name from the intent extras and starts that app's activity in a new task, with no
 * transition animation.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringCrypto

/**
 * 快捷方式的中转页面
 */
class ShortcutsTransitAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // Posting to the decor view defers the launch until after the current message, after the
        // layout from onCreate is set; onNewIntent takes the same path.
        window.decorView.post { launchTargetActivity(intent, this) }
    }

    private fun launchTargetActivity(intent: Intent?, act: ShortcutsTransitAct) {
        Tag.logMessage(StringCrypto.decrypt(""))
        val packageName = intent?.getStringExtra(StringCrypto.decrypt(""))
        val className = intent?.getStringExtra(StringCrypto.decrypt(""))
        // If either extra is missing, nothing is started.
        if (packageName != null && className != null) {
            val intent2 = Intent(StringCrypto.decrypt(""))
            intent2.addCategory(StringCrypto.decrypt(""))
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent2.component = ComponentName(packageName, className)
            Tag.logMessage(StringCrypto.decrypt(""))
            act.startActivity(intent2)
            act.overridePendingTransition(0, 0)
            Tag.logMessage(StringCrypto.decrypt(""))
        }
    }
}
