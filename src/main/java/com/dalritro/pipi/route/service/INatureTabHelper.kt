/*
 * Declares an ARouter provider contract that returns the list of tabs.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.TabBean

/**
 *Tab页面生成器
 */
interface INatureTabHelper : IProvider {
    fun getTabs(): ArrayList<TabBean>
}
