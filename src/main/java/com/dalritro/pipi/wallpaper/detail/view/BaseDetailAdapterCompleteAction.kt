/*
 * Completion handler for a wallpaper job: it hides the adapter's progress, then posts the
 * wallpaper action for the adapter's activity and source type.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.VoidResult
import unnamed.ZeroArgFunction

class BaseDetailAdapterCompleteAction(
    private val adapter: BaseDetailAdapter,
    private val wallPaperBean: WallPaperBean
) : ZeroArgFunction<VoidResult> {

    override fun invoke(): VoidResult {
        BaseDetailAdapter.hideProgress(adapter)

        WallPaperModuleHelper.postWallpaperAction(
            adapter.getActivity(),
            adapter.getSourceType(),
            wallPaperBean
        )
        // Only VoidResult is returned, so the caller gets no outcome back from the posted action.
        return VoidResult
    }
}
