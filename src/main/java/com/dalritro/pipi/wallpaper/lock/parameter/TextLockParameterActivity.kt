/*
 * Hosts a TextLockParameterView built in code as its entire content, and finishes when the view
 * raises its close event. Permission hints refresh on every onResume, so changes made in system
 * settings show on return.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 文字锁屏参数设置页：内容即 TextLockParameterView
 */
class TextLockParameterActivity : AppCompatActivity() {
    private lateinit var parameterView: TextLockParameterView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parameterView = TextLockParameterView(this)
        setContentView(parameterView)
        parameterView.setCloseEvent { finish() }
    }

    override fun onResume() {
        super.onResume()
        parameterView.refreshPermissionHints()
    }

    companion object {
        fun start(context: Context) {
            // No NEW_TASK flag is added, so the context passed in needs to be an Activity.
            context.startActivity(Intent(context, TextLockParameterActivity::class.java))
        }
    }
}
