/*
 * Popup dialog tied to an object id, showing coloured text and two buttons that each record an
 * analytics event and then close the dialog. onCreate fills the text first and then wires the
 * listeners, and the wiring also records one event when the dialog is created. Every event carries
 * object_id.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringCrypto

class AssortedSettingSuccessfulDialog(
	var activity: Activity,
	var object_id: String,
	) :
	BaseCenterPopupView(activity) {

	// Views looked up by id, kept after the first lookup
	private val viewCache: MutableMap<Int, View> = mutableMapOf()

	/**
	 * Caches non-null lookups only; the cache lives as long as this dialog instance.
	 */
	override fun findViewCached(id: Int): View? {
		val cachedView = viewCache[id]
		return if (cachedView == null) {
			findViewById<View>(id)?.also {
				viewCache[id] = it
			}
		} else {
			cachedView
		}
	}

	override fun getImplLayoutId(): Int {
		return R.layout.dialog_layout_setting_callback_for_decorate
	}

	override fun onCreate() {
		initTextViews()
		initListeners()
	}

	override fun initListeners() {
		val dialog = this
		(findViewCached(R.id.tvSure) as TextView).setOnClickListener { view ->
			dialog.onSureClicked(view)
		}
		(findViewCached(R.id.imgSettingClose) as ImageView).setOnClickListener { view ->
			dialog.onCloseClicked(view)
		}
		EventTracker.track(
			StringCrypto.decode(""),
			EventTracker.buildParams(
				pageName = StringCrypto.decode(""),
				actionName = StringCrypto.decode(""),
				actionEntrance = StringCrypto.decode(""),
				objectId = object_id.toString()
			)
		)
	}

	private fun onCloseClicked(view: View) {
		trackEvent(StringCrypto.decode(""))
		dismiss()
	}

	/**
	 * Span styling is posted to tv2 so it runs once that view is ready; tv3 is hidden every time.
	 */
	private fun initTextViews() {
		val dialog = this
		(findViewCached(R.id.tv2) as TextView).post {
			dialog.applySpanStyles()
		}
		(findViewCached(R.id.tv3) as TextView).setVisibility(View.GONE)
	}

	/**
	 * Builds tv2's text from three appended segments, each with its own colour from
	 * Color.parseColor, which throws on a colour string it cannot parse.
	 */
	private fun applySpanStyles() {
		SpanUtils.with(findViewCached(R.id.tv2) as TextView)
			.append(StringCrypto.decode(""))
					.setForegroundColor(Color.parseColor(StringCrypto.decode("")))
			.append(StringCrypto.decode(""))
					.setForegroundColor(Color.parseColor(StringCrypto.decode("")))
			.append(StringCrypto.decode(""))
					.setForegroundColor(Color.parseColor(StringCrypto.decode("")))
			.create()
	}

	/**
	 * Both buttons follow the same track-then-dismiss order and differ only in the value passed as
	 * groupName.
	 */
	private fun onSureClicked(view: View) {
		trackEvent(StringCrypto.decode(""))
		dismiss()
	}

	/**
	 * groupName goes into actionState; the other fields are fixed values plus object_id.
	 */
	private fun trackEvent(groupName: String) {
		EventTracker.track(
			StringCrypto.decode(""),
			EventTracker.buildParams(
				pageName = StringCrypto.decode(""),
				actionName = StringCrypto.decode(""),
				actionState = groupName.toString(),
				actionEntrance = StringCrypto.decode(""),
				objectId = object_id.toString()
			)
		)
	}

}
