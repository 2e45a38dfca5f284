/*
 * Holds one fragment and refreshes its current page every time the observed owner resumes.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritro.pipi.wallpaper.base.BaseFragment

/** 宿主 Activity 回到前台时刷新当前页 */
class ActivityObserver(private val fragment: BaseFragment) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        fragment.refreshCurrentPage()
    }
}
