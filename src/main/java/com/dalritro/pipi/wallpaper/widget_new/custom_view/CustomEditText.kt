/*
 * An EditText reports user edits through OnTextChangeListener with a debounce. Each edit cancels
 * the pending report and schedules a new one, so only the text present after a pause is delivered.
 * Text set through setText(String) is kept out of the watcher's scheduling by a flag.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class CustomEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    /**
     * Holds at most one listener, and a later call replaces the earlier one.
     */
    private var textChangeListener: OnTextChangeListener? = null

    fun setOnTextChangeListener(listener: OnTextChangeListener) {
        this.textChangeListener = listener
    }

    // 标志位，用于防止回调
    private var isSettingTextProgrammatically = false


    fun interface OnTextChangeListener {
        fun onTextChanged2(text: String)
    }


    // This runnable will be executed after a text change
    private val updateRunnable = Runnable {
        // Reads the text when the runnable runs, not when the edit happened, so the report carries
        // the latest content. It reports nothing if getText returns null.
        val text = getText()?.toString() ?: return@Runnable
        textChangeListener?.onTextChanged2(text)
    }

    init {
        // Add the text change listener to the EditText
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // 通过代码设置文本时不进行回调
                if (isSettingTextProgrammatically) {
                    return
                }
                // Here we use the handler to delay the getText() call
                removeCallbacks(updateRunnable)
                // Notify after a 300 ms delay
                postDelayed(updateRunnable, 300)
            }
        })
    }

    fun setText(text: String) {
        // TextView.setText runs the watcher's afterTextChanged before returning. The flag is
        // therefore still true when the watcher checks it, and it is reset only afterwards.
        isSettingTextProgrammatically = true
        super.setText(text)
        isSettingTextProgrammatically = false
    }


}
