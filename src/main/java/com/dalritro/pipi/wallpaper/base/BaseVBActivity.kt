/*
 * Builds an activity's view binding and view model by reflection from the concrete subclass's
 * generic type arguments. onCreate locks portrait on every API level except 26, inflates and sets
 * the binding root, then calls initViews, applies the status bar from overridable hooks and
 * finally onPostSetup. It also offers a per-id view cache and a lazily created ViewModelProvider
 * for other view models.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppConfig
import unnamed.StringCrypto

abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    /**
     * Reads the first type argument of the direct superclass, so the concrete class must extend
     * BaseVBActivity itself with concrete types, or the cast throws; it then invokes that class's
     * static method taking a LayoutInflater.
     */
    val binding: VB by lazy {
        val type = javaClass.genericSuperclass
            ?: throw NullPointerException(StringCrypto.dget(""))
        val vbClass = (type as ParameterizedType).actualTypeArguments[0]
            ?: throw NullPointerException(StringCrypto.dget(""))
        val method = (vbClass as Class<*>).getDeclaredMethod(
            StringCrypto.dget(""), LayoutInflater::class.java
        )
        (method.invoke(this, layoutInflater)
                ?: throw NullPointerException(StringCrypto.dget(""))) as VB

    }

    /**
     * The second type argument needs a public no-argument constructor for NewInstanceFactory.
     */
    val viewModel: VM by lazy {
        val type = javaClass.genericSuperclass
            ?: throw NullPointerException(StringCrypto.dget(""))
        val vmClass =
            (type as ParameterizedType).actualTypeArguments[1] ?: throw NullPointerException(
                StringCrypto.dget("")
            )
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get((vmClass as Class<VM>))
    }
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Created on the first obtainViewModel call and reused afterwards.
     */
    private var viewModelProvider: ViewModelProvider? = null

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }


    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from setting the orientation is ignored.
        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {

        }
        // The first access to binding inflates here, so initViews can rely on it.
        setContentView(binding.root)
        initViews(savedInstanceState)
        applyStatusBar()
        onPostSetup()
    }


    open fun onPostSetup() {

    }

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reports this activity to AppConfig each time its window gains focus.
            AppConfig.instance.onWindowFocus(this)
        }
    }

    open fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Backed by this activity's ViewModelStore like viewModel, so asking for the same class gives
     * the stored instance.
     */
    open fun <T : ViewModel> obtainViewModel(cls: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(cls)
    }

    open fun isStatusBarLightMode(): Boolean {
        return true
    }

}
