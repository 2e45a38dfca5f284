/*
 * Base fragment that inflates its view through the subclass's createBinding, then runs initView
 * followed by initData once the view exists. Its own ViewModel type is read by reflection from the
 * second type argument and created lazily on first use. Activity-scoped and fragment-scoped
 * providers are built on first request and reused.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it before then throws, and each recreated view replaces
     * it.
     */
    lateinit var binding: VB

    private lateinit var activityViewModelProvider: ViewModelProvider
    private lateinit var fragmentViewModelProvider: ViewModelProvider

    // 第二个泛型参数即为该页面的ViewModel类型
    private val viewModelLazy = lazy {
        // Reads the type arguments of the immediate superclass, so this works only when the
        // concrete fragment extends BaseVBFragment directly with concrete types; index 1 is VM.
        val viewModelClass = (javaClass
            .genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as Class<VM>
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[viewModelClass]
    }

    val viewModel: VM
        get() = viewModelLazy.value

    /**
     * 创建ViewBinding
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 获取activity的viewmodel
     */
    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        // Built on first call, not at construction, because requireActivity throws until the
        // fragment is attached.
        if (!::activityViewModelProvider.isInitialized) {
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }
        return activityViewModelProvider.get(modelClass)
    }

    /**
     * 获取当前fragment的viewModel
     */
    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (!::fragmentViewModelProvider.isInitialized) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider.get(modelClass)
    }

    /**
     * 初始化布局
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    open fun initData() {}

    open val isLazyLoadEnabled: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData so data loading can rely on the views being set up.
        initView()
            initData()

    }

    override fun onClick(view: View?) {}
}
