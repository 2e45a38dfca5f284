/*
 * Binds an EditConfig.CustomText to a titled input field with a character counter, and keeps that
 * object's text in step with what the user types. setCustomText applies the length limit, title,
 * text and counter. The edit-text callback then writes each changed string back into the same
 * CustomText instance, refreshes the counter and passes the object to listener. The views are
 * looked up lazily after init inflates the layout, and the non-null accessors throw if an id is
 * missing.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class CustomTextInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):ConstraintLayout(context, attrs) {
    val viewCache = mutableMapOf<Int,View>()
    private val titleView: TextView? by lazy{
        findViewById(com.vellalia.kmbz.R.id.tvTitle) }
    private val countView: TextView? by lazy{
        findViewById(R.id.tvCount) }
    private val inputView: CustomEditText? by lazy{
        findViewById(R.id.etInput) }
    private var customText: EditConfig.CustomText? = null
    var listener: TextChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_custom_text,this)
        etInput.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged2(text: String) {
                // An unchanged string is ignored, so nothing is written back and listener is not
                // called twice for the same text.
                if (customText?.text == text) return
                customText?.text = text
                // For example, "abc" with a maximum of 20 shows "(3/20)"; with no CustomText bound
                // it shows "(3/0)".
                tvCount.text = "(${text.length}/${customText?.maximum?:0})"
                customText?.let {
                    listener?.onTextChanged(it)
                }
            }
        })
    }

    fun setCustomText(customText: EditConfig.CustomText) {
        // Stored before setText so that, if the field reports the new string back, the guard in
        // the callback sees it already stored and returns.
        this.customText = customText
        // The length filter caps the field at maximum characters, so the counter's left number
        // stays within its right one while typing.
        etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(customText.maximum))
        tvTitle.text = customText.title
        etInput.setText(customText.text)
        tvCount.text = "(${customText.text.length}/${this.customText?.maximum?:0})"
    }

    private val etInput: CustomEditText
        get() {
            return inputView!!
        }

    private val tvCount: TextView
        get() {
            return countView!!
        }

    private val tvTitle: TextView
        get() {
            return titleView!!
        }


    /**
     * The first lookup for an id stores the found view; a miss returns null without caching, so
     * the next call searches again.
     */
    fun <T : View> findCachedView(resId: Int): T? {
        return viewCache.getOrPut(resId) {
            findViewById<T>(resId) ?: return null
        } as T?
    }

    // 清理缓存方法
    fun clearViewCache() {
        viewCache.clear()
    }

    interface TextChangeListener {
        fun onTextChanged(customText: EditConfig.CustomText)
    }
}
