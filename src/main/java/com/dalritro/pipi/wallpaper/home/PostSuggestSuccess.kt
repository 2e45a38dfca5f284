/*
 * When invoked, casts the presenter's view to WidgetRefreshListener and tells it to refresh.
 */
package com.dalritro.pipi.wallpaper.home

import unnamed.WidgetRefreshListener

class PostSuggestSuccess(private val presenter: HomePresenter) : () -> Unit {
    override fun invoke() {
        (presenter.view as WidgetRefreshListener).refresh()
    }
}
