/*
 * Declares an ARouter provider contract that builds the adapter for the detail page.
 */
package com.dalritro.pipi.route.service

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.ItemStore

/**
 *Detail 页面详情adapter生成器
 */
interface INatureDetailAdapterHelper : IProvider {
    /**
     * Each call returns a BaseDetailAdapter bound to the given activity and ItemStore; fromPage
     * may be null.
     */
    fun getDynamicAdapter(
        act: AppCompatActivity,
        fromPage: String?,
        store: ItemStore
    ): BaseDetailAdapter
}
