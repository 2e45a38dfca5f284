/*
 * Video variant of the author list. It reuses AuthorPictureFragment and changes only two things:
 * the page request, which passes 0 as the last argument to loadAuthorWallpapers, and the detail
 * launch, which is tagged PageTag.AUTHOR_VIEW with type 0.
 */
package com.dalritro.pipi.wallpaper.author

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailLaunchArgs

class AuthorVideoFragment : AuthorPictureFragment {

    /** 创建一个空参数作者视频列表 Fragment。 */
    constructor() : super()
    /**
     * 创建指定作者名的作者视频列表 Fragment。
     *
     * @param authorName 当前作者名称。
     */
    constructor(authorName: String) : super(authorName)

    /** 加载作者视频列表。 */
    override fun loadPage() {
        // Uses the inherited page counter and author name, so paging state is shared with the
        // parent's list logic.
        homePresenter
            .loadAuthorWallpapers(page, authorName, 0)
    }

    /**
     * 跳转到详情页，来源标记为作者页。
     */
    override fun openWallPaperDetail(
        list: ArrayList<WallPaperBean>,
        position: Int
    ) {
        DetailPresenter.startDetail(requireContext(), DetailLaunchArgs(list, position),
            from = PageTag.AUTHOR_VIEW, type = 0)
    }


}
