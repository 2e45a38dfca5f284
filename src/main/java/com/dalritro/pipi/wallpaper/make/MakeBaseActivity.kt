/*
 * Base screen for making a wallpaper from parameters passed in the intent. Subclasses supply the
 * type, save folder, file prefix, page title, source id, size limit and upload step. initParams
 * sets up the file helper and reads the parameters, initViews wires the confirm and close buttons,
 * and loadData logs a visit, hides the loading view and runs uploadWallpaper. The confirm button
 * checks the daily limits and the size. startMakeWallpaper then shows the loading view and hands
 * the target path and parameters to the presenter, whose callbacks come back through this class.
 */
package com.dalritro.pipi.wallpaper.make

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import java.io.IOException
import unnamed.EventTracker3
import unnamed.MakeWallpaperCallback
import unnamed.MakeWallpaperPresenter
import unnamed.PrefsHelper
import unnamed.StringCrypto
import unnamed.WallpaperFileHelper

abstract class MakeBaseActivity : BaseActivity(), MakeWallpaperCallback {
    /**
     * 每日发送数量 限制
     */
    val sentCount = PrefsHelper.getPrefs().getInt(StringCrypto.decrypt(""), 0)

    /**
     * 每日保存数量 限制
     */
    val savedCount = PrefsHelper.getPrefs().getInt(StringCrypto.decrypt(""), 0)
    /**
     * Built during construction, so the subclass's getWallpaperType and getSaveDir run before that
     * subclass's own fields are set and must not depend on them.
     */
    private val presenter: MakeWallpaperPresenter =
        MakeWallpaperPresenter(getWallpaperType(), getSaveDir(), this)
    var parameters: MakeWallpaperParameters? = null

    @Throws(IOException::class)
    override fun loadData() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                getPageTitle(),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                source = getSourceId()
            )
        )
        getCachedViewById(R.id.loadingView)!!.visibility = View.GONE
        uploadWallpaper()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                getPageTitle(),
                action = StringCrypto.decrypt(""),
                source = getSourceId()
            )
        )
    }

    override fun initParams() {
        WallpaperFileHelper.init(this.applicationContext)
        // Becomes null if the extra is missing or of another type; the confirm button requires it
        // to be set.
        parameters = intent.getSerializableExtra(StringCrypto.decrypt("")) as? MakeWallpaperParameters
    }

    override fun initViews() {
        getCachedViewById(R.id.loadingView)!!.findViewById<TextView>(R.id.loadingName).text =
            StringCrypto.decrypt("")

        (getCachedViewById(R.id.tvSetWallpaper) as BoomTextView).setOnClickListener {
            // 每日发送数量限制
            if (boolean() && sentCount >= 50) {
                // Types 1, 3 and 4 stop at 50 sends per day: type 3 with sentCount 50 shows a
                // toast and makes nothing.
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }

            // 每日保存数量限制
            if (getWallpaperType() == 0 && savedCount >= 50) {
                // Type 0 is limited by the saved count instead, and other types such as 2 pass
                // both checks.
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }

            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    getPageTitle(),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    source = getSourceId()
                )
            )
            // The !! throws if parameters is null. A size equal to getMaxSize is allowed; only
            // larger sizes are refused.
            val paramsSize = parameters?.size!!
            if (paramsSize > getMaxSize()) {
                Toast.makeText(
                    this@MakeBaseActivity,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            startMakeWallpaper()
        }
        (getCachedViewById(R.id.ivClose) as ImageView).setOnClickListener {
            // Unlike the other events here, this one is logged without a source id.
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    getPageTitle(),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            finish()
        }
    }

    /**
     * True for the types that count against the daily send limit.
     */
    private fun boolean() = getWallpaperType() == 1 ||
            getWallpaperType() == 3 ||
            getWallpaperType() == 4

    override fun showLoading() {
        // Posted to the UI thread so it can be called from any thread; it hides the loading view
        // and shows a toast.
        runOnUiThread {
            getCachedViewById(R.id.loadingView)!!.visibility = View.GONE
            Toast.makeText(
                this@MakeBaseActivity,
                StringCrypto.decrypt(""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    open fun startMakeWallpaper() {
        // In this class only loadData and showLoading hide this view again.
        getCachedViewById(R.id.loadingView)!!.visibility = View.VISIBLE
        val filePath = getSaveDir()
        // The file name is the subclass prefix followed by the parameters' name.
        val fileName = getFilePrefix().plus(parameters?.name)
        val dstFile = WallpaperFileHelper.buildFilePath(filePath, this, fileName)
        presenter.makeWallpaper(dstFile, parameters)
    }

    abstract fun getMaxSize(): Long
    abstract fun getWallpaperType(): Int
    abstract fun getSaveDir(): String
    abstract fun getFilePrefix(): String
    abstract fun getPageTitle(): String
    abstract fun getSourceId(): String

    @Throws(IOException::class)
    abstract fun uploadWallpaper()
    abstract fun getEventName(): String

    /**
     * View 缓存
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Only views that are found get cached, and misses are looked up again each call;
     * clearViewCache drops stale entries.
     */
    override fun getCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
