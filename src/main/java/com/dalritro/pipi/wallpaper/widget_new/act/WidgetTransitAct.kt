/*
 * A transparent activity, launched from a home screen widget, that forwards on to the widget
 * detail screen. createIntent stores the widget's rowId and a type as extras. handleIntent,
 * reached from both onCreate and onNewIntent, posts launchDetail. If MainActivity is running,
 * launchDetail restarts WidgetDetailAct with those extras; otherwise it cold-starts
 * MyLauncherActivity in a cleared task. In both cases it then finishes itself without a
 * transition.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.StringDecoder
import unnamed.WidgetConfig

/**
 * 中转透明过度界的 act
 * 从添加到桌面的组件跳转到详情页
 */
class WidgetTransitAct : Activity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Covers the case where an existing instance receives a new intent, so a second widget tap
        // is still forwarded.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        // Posting to the decor view delays the launch until after the current message, once the
        // window is set up.
        window.decorView.post {
            launchDetail(intent, this@WidgetTransitAct)
        }
    }

    companion object {
        private fun launchDetail(
            intent: Intent,
            act: WidgetTransitAct
        ) {
            // Only when the main screen is already running is the detail screen opened directly;
            // otherwise the extras are dropped and the app starts from its launcher.
            if (MainActivity.isRunning()) {
                // A missing extra reads as -1 for both rowId and tag.
                val rowId = intent.getIntExtra(StringDecoder.decode(""), -1)
                val tag = intent.getIntExtra(StringDecoder.decode(""), -1)
                val detailIntent = Intent(act, WidgetDetailAct::class.java).apply {
                    putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                    putExtra(StringDecoder.decode(""), rowId)
                    putExtra(StringDecoder.decode(""), tag)
                    // NEW_TASK is needed because this activity finishes immediately after starting
                    // the detail screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // 移除上一个活动
                ActivityUtils.finishActivity(WidgetDetailAct::class.java, false)
                // Any existing WidgetDetailAct is finished just before this, so only one detail
                // screen shows the newly tapped widget.
                act.startActivity(detailIntent)
                act.overridePendingTransition(0, 0)
                act.finish()
            } else {
                // 冷启动跳转到主页
                act.startActivity(Intent(act, MyLauncherActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK discards the current task, so the launcher
                    // starts fresh.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                act.overridePendingTransition(0, 0)
                act.finish()
            }
        }

        /**
         * The rowId extra is read back as rowId and the type extra as tag in launchDetail.
         * NEW_TASK lets the intent start from a non-Activity context.
         */
        fun createIntent(context: Context, type: Int, widgetConfig: WidgetConfig): Intent {
            return Intent(context, WidgetTransitAct::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetConfig.rowId)
                putExtra(StringDecoder.decode(""), type)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
