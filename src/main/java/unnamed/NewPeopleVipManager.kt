package unnamed

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean

/** The new-user free VIP offer: the offer the server gave, and whether its dialogs were shown and the gift used. */
object NewPeopleVipManager {
    private const val SHOWN_KEY = "new_people_vip_shown"
    private const val USED_KEY = "new_people_vip_used"

    private var bean: NewPeopleVipBean? = null

    fun getBean(): NewPeopleVipBean? = bean

    fun markShown() {
        SPUtils.getInstance().put(SHOWN_KEY, true)
    }

    fun markUsed() {
        SPUtils.getInstance().put(USED_KEY, true)
    }
}
