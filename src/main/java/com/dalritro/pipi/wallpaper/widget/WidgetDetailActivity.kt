/*
 * Shows a preview of one home-screen widget, chosen by an integer type from 1 to 9, and lets the
 * user add it. The type and title arrive as intent extras. They are read in initFromIntent on
 * first launch and in onNewIntent when the activity is reused, and then refreshContent logs an
 * event, sets the title, picks the preview image and builds styled text. Tapping the set button
 * either asks the launcher to pin the matching AppWidget provider or opens WidgetCourseAct. A pin
 * request carries a broadcast PendingIntent whose action the nested receiver listens for, so the
 * receiver stays registered until onDestroy.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_widget_detail.*
import unnamed.EventTracker3
import unnamed.StringCrypto

class WidgetDetailActivity : BaseActivity() {
    /**
     * Registered in initFromIntent and unregistered in onDestroy; it receives the broadcast sent
     * after a pin request from requestPinWidget succeeds.
     */
    private val widgetReceiver = AppWidgetBroadcastReceiver()
    /**
     * Drives both the preview image and the provider class to pin; a value outside 1 to 9 leaves
     * the layout's image untouched and pins AppWidget1.
     */
    var widgetType = 0
    var widgetTitle = ""

    companion object {
        /**
         * Used both in the receiver's IntentFilter and as the action of the success-callback
         * Intent, so the broadcast only reaches the receiver while both use this same value.
         */
        private val ACTION_PIN_WIDGET = StringCrypto.decodeIfEncryptedString("")

        @JvmField
        val EXTRA_WIDGET_TYPE = StringCrypto.decodeIfEncryptedString("")
        @JvmField
        val EXTRA_TITLE = StringCrypto.decodeIfEncryptedString("")

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail
    }

    /**
     * The activity's own intent keeps the old extras unless setIntent is called, so both extras
     * are reread from the new intent here and the screen is redrawn; a null intent gives type 0
     * and the default title.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        widgetType = intent?.getIntExtra(EXTRA_WIDGET_TYPE, 0) ?: 0;
        widgetTitle = intent?.getStringExtra(EXTRA_TITLE) ?: StringCrypto.decodeIfEncryptedString("")
        refreshContent()
    }

    /**
     * Reads the launching intent's extras and registers the receiver once per activity instance;
     * the matching unregister is in onDestroy.
     */
    override fun initFromIntent() {
        super.initFromIntent()
        widgetType = intent.getIntExtra(EXTRA_WIDGET_TYPE, 0);
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: StringCrypto.decodeIfEncryptedString("")

        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_PIN_WIDGET)
        registerReceiver(widgetReceiver, intentFilter)
    }

    /**
     * Called from onNewIntent as well, so the tracking event fires each time a new widget type is
     * shown, not only on first creation.
     */
    override fun refreshContent() {
        super.refreshContent()
        EventTracker3.track2(StringCrypto.decodeIfEncryptedString(""), EventTracker3.buildParams(
            StringCrypto.decodeIfEncryptedString(""),
            eventChildType = StringCrypto.decodeIfEncryptedString(""),
            eventBackInfo = StringCrypto.decodeIfEncryptedString(""),
            title = widgetTitle
        ))

        tvTitle.text = widgetTitle

        setWidgetImage()

        bindTextSpans()
    }

    /**
     * Maps each type to its preview drawable, for example type 5 to x2_two_2; no branch handles
     * other values, so the image stays as the layout set it.
     */
    private fun setWidgetImage() {
        when (widgetType) {
            1 -> imgWidget.setImageResource(R.mipmap.x2_sim)
            2 -> imgWidget.setImageResource(R.mipmap.x4_simple)
            3 -> imgWidget.setImageResource(R.mipmap.x2_tech)
            4 -> imgWidget.setImageResource(R.mipmap.x4_tech)
            5 -> imgWidget.setImageResource(R.mipmap.x2_two_2)
            6 -> imgWidget.setImageResource(R.mipmap.x4_two_1)
            7 -> imgWidget.setImageResource(R.mipmap.x2_clock_1)
            8 -> imgWidget.setImageResource(R.mipmap.x2_calander)
            9 -> imgWidget.setImageResource(R.mipmap.x2_scan)
        }
    }

    /**
     * SpanUtils.setForegroundColor styles only the most recent append, so in tv2 only the middle
     * piece is coloured, and in tv4 only the app name after the prefix.
     */
    private fun bindTextSpans() {
        SpanUtils
            .with(tv2)
            .append(StringCrypto.decodeIfEncryptedString(""))
            .append(StringCrypto.decodeIfEncryptedString(""))
            .setForegroundColor(Color.parseColor(StringCrypto.decodeIfEncryptedString("")))
            .append(StringCrypto.decodeIfEncryptedString(""))
            .create()

        SpanUtils
            .with(tv4)
            .append(StringCrypto.decodeIfEncryptedString(""))
            .append(resources.getString(R.string.app_name))
            .setForegroundColor(Color.parseColor(StringCrypto.decodeIfEncryptedString("")))
            .create()
    }

    override fun bindListeners() {
        super.bindListeners()

        llBackTitle.setOnClickListener { goToMain() }
        tvSetWidget.setOnClickListener { setWidget() }
    }

    /**
     * The pin API needs Android O (API 26), so older devices go straight to the course screen.
     * From O on, pinning is tried only on Huawei, Oppo or one more ROM whose name is compared with
     * a decoded string; every other ROM also gets the course screen.
     */
    private fun setWidget() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startCourseActivity()
            return
        }

        if (RomUtils.isHuawei() || RomUtils.isOppo() || StringCrypto.decodeIfEncryptedString("") == RomUtils.getRomInfo().name) {
            requestPinWidget()
        } else {
            startCourseActivity()
        }
    }

    private fun requestPinWidget() {
        // Repeats the API 26 check so the AppWidgetManager pin calls below are guarded within this
        // method as well as in setWidget.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = getSystemService(AppWidgetManager::class.java)
            val widgetClass = when (widgetType) {
                1 -> AppWidget1::class.java
                2 -> AppWidget2::class.java
                3 -> AppWidget3::class.java
                4 -> AppWidget4::class.java
                5 -> AppWidget5::class.java
                6 -> AppWidget6::class.java
                7 -> AppWidget7::class.java
                8 -> AppWidget8::class.java
                9 -> AppWidget9::class.java
                else -> AppWidget1::class.java
            }
            val myWidgetProvider = ComponentName(this, widgetClass)
            // The launcher shows its own confirmation for requestPinAppWidget and sends
            // successCallback only if the widget is actually placed.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val intent = Intent()
                intent.action = ACTION_PIN_WIDGET
                intent.putExtra(StringCrypto.decodeIfEncryptedString(""), widgetTitle)
                // With the fixed request code 20001 and FLAG_UPDATE_CURRENT, repeated requests
                // share one PendingIntent and replace its extras, so the callback carries the
                // title of the latest request.
                val successCallback = PendingIntent.getBroadcast(
                    this,
                    20001,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                appWidgetManager.requestPinAppWidget(myWidgetProvider, null, successCallback)
            }
        }
    }

    /**
     * Nested class, so it holds no reference to the activity; it only shows a toast and logs an
     * event with the title read from the callback intent.
     */
    class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.showShort(StringCrypto.decodeIfEncryptedString(""))
            val title = intent.getStringExtra(StringCrypto.decodeIfEncryptedString("")) ?: ""
            EventTracker3.track2(StringCrypto.decodeIfEncryptedString(""),
                EventTracker3.buildParams(
                    StringCrypto.decodeIfEncryptedString(""),
                    eventChildType = StringCrypto.decodeIfEncryptedString(""),
                    eventValue = StringCrypto.decodeIfEncryptedString(""),
                    eventBackInfo = StringCrypto.decodeIfEncryptedString(""),
                    title = title
                )
            )
        }
    }

    private fun startCourseActivity() {
        val intent = Intent(this, WidgetCourseAct::class.java)
        startActivity(intent)
    }

    /**
     * Starts MainActivity and finishes this screen, so both the title-bar control and the system
     * back key lead to the main screen.
     */
    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun noOp() {}

    /**
     * Pairs with the registration in initFromIntent; after this, a pin confirmation for this
     * screen no longer produces the toast or the event.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(widgetReceiver)
    }

    override fun onBackPressed() {
        goToMain()
    }
}
