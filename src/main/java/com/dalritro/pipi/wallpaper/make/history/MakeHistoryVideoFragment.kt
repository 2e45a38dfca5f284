/*
 * Reuses the paged grid of recently made pictures for videos, changing only the request and the
 * detail type.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailLaunchArgs

/**
 * 描述：最近制作的视频
 */
class MakeHistoryVideoFragment : MakeHistoryPictureFragment() {

    override fun loadData() {
        // Uses the parent's page counter and onWallPapersLoaded handling.
        homePresenter.requestRecentWallPapers(page)
    }

    override fun openDetail(list: java.util.ArrayList<WallPaperBean>, clickIndex: Int) {
        // Type 0 marks videos, where the parent passes 1.
        DetailPresenter.startDetail(requireContext(), DetailLaunchArgs(list, clickIndex), tag = PageTag.MAKE_FOR_MINE, type = 0)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        
    }
}
