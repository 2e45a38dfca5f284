/*
 * Shows the day recommendation held in a shared Ref on the presenter's view, cast to HomeView; the
 * Ref must be filled before invoke or the !! throws.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import kotlin.jvm.internal.Ref
import unnamed.HomeView

class PostRecommendHeaderSuccess(
    private val presenter: HomePresenter,
    private val response: Ref.ObjectRef<HomeDayRecommendInfo>
) : () -> Unit {
    override fun invoke() {
        (presenter.view as HomeView).apply {
            showDayRecommendInfo(response.element!!)
        }
    }
}
