/*
 * Pairs a detail page's view holder with its wallpaper in final fields set once.
 */
package unnamed;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

/**
 * 详情页中一页：它的 ViewHolder 和壁纸
 */
public class DetailItem {
    private final BaseViewHolder holder;
    private final WallPaperBean bean;

    /**
     * Neither argument is checked, so either getter may return null.
     */
    public DetailItem(BaseViewHolder holder, WallPaperBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    public BaseViewHolder getHolder() {
        return holder;
    }

    public WallPaperBean getBean() {
        return bean;
    }
}
