/*
 * An activity for configuring a widget before it is placed. It starts by reporting a cancel
 * result, and a click handler later returns the widget id with RESULT_OK and closes the screen.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dalritro.pipi.wallpaper.databinding.AppWidget1ConfigureBinding
import unnamed.StringCrypto

@Suppress("DEPRECATION")
class AppWidgetConfigureActivity : Activity() {

    private lateinit var binding: AppWidget1ConfigureBinding
    private lateinit var inputEditText: EditText
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    private var clickListener: View.OnClickListener = View.OnClickListener {
        inputEditText.text.toString()

        AppWidgetManager.getInstance(this)

        // The host reads this extra to learn which widget the configuration finished for.
        val resultValue = Intent().apply {
            putExtra(StringCrypto.decrypt(""), appWidgetId)
        }
        setResult(RESULT_OK, resultValue)

        finish()
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // This is set first so that leaving the screen without confirming tells the host to drop
        // the widget.
        setResult(RESULT_CANCELED)
    }
}
