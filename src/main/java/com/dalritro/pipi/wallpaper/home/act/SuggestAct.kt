/*
 * Collects feedback text of up to 50 characters, shows a live character count, and colors the
 * submit button by whether any text has been entered. On submit, non-empty input goes to
 * HomePresenter.submitSuggestion. The presenter is built with this activity, and the refresh
 * callback of WidgetRefreshListener shows a toast and closes the screen.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter

import kotlinx.android.synthetic.main.activity_suggest.*

import unnamed.StringCrypto
import unnamed.WidgetRefreshListener

class SuggestAct : BaseActivity(), WidgetRefreshListener {

    /**
     * This is assigned in initData and must be set before the submit handler runs, or the lateinit
     * access throws.
     */
    lateinit var presenter: HomePresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_suggest
    }

    override fun initView() {
        super.initView()
        tvTitle.text = StringCrypto.decode("")
    }

    override fun initData() {
        super.initData()

        presenter = HomePresenter(this)
    }

    override fun initEvent() {
        super.initEvent()
        edtSuggestInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Longer text is cut to its first 50 characters with setText, which fires this
            // callback again with 50 characters, and that second pass updates the counter. For
            // example, pasting 60 characters keeps 50 and the counter shows 50. The cursor is
            // moved to the end after the cut.
            override fun afterTextChanged(s: Editable?) {
                val string = s.toString()
                if (string.length > 50) {
                    val newS = string.subSequence(0, 50)
                    edtSuggestInput.setText(newS.toString())
                    edtSuggestInput.setSelection(newS.toString().length)
                } else {
                    tvSuggestNum.text = "${s.toString().length}" + StringCrypto.decode("")
                }
                // This runs on both passes, so the button state follows the text that is finally
                // kept.
                onTextUpdated(edtSuggestInput.text.toString())
            }

        })

        tvSuggestSubmit.setOnClickListener {
            val input = edtSuggestInput.text.toString()
            // Only truly empty input is rejected here, with a toast and no request.
            // Whitespace-only text passes this check.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShort(StringCrypto.decode(""))
                return@setOnClickListener
            }

            // 请求数据
            presenter.submitSuggestion(input)
        }
    }

    /**
     * The button background shows the active style only while the text is not empty.
     */
    private fun onTextUpdated(text: String) {
        if (text.isNotEmpty()) {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_common_button_c24)
        } else {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_e6e6e6_c24)
        }
    }

    /**
     * A toast is shown before finish closes the activity.
     */
    override fun refresh() {
        Toast.makeText(this, StringCrypto.decode(""), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onRefreshFinished(rows: Int) {
    }
}
