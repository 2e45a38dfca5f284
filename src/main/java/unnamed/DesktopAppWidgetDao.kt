/*
 * Room data access for DesktopAppWidgetPo rows. It offers lookups by id or by myWidgetId, a full
 * listing, deletion and update-time stamping. A transactional refresh writes a settings value
 * through the settings DAO and then stamps the row's update time.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class DesktopAppWidgetDao : BaseDao<DesktopAppWidgetPo>() {

    /**
     * 设置小组件
     *
     * @param appWidgetId Int
     * @param model String
     */
    open @Transaction
    fun refreshWidget(appWidgetId: Int, model: String) {
        AppWidgetDatabase.instance.settingsDao().updateSettingValue(appWidgetId, model)
        updateTime(appWidgetId)
    }

    @Query("select * from DesktopAppWidgetPo where myWidgetId in (:ids)")
    abstract fun findByIds(ids: List<Int>): List<DesktopAppWidgetPo>

    @Query("select * from DesktopAppWidgetPo")
    abstract fun findAll(): List<DesktopAppWidgetPo>

    /**
     * The default argument stamps the current wall-clock milliseconds. This query matches on
     * myWidgetId, while findById and findLiveById match on id.
     */
    @Query("update DesktopAppWidgetPo set updateTime=:updateTime where myWidgetId=:myWidgetId")
    abstract fun updateTime(myWidgetId: Int, updateTime: Long = System.currentTimeMillis())

    @Delete
    abstract fun delete(widget: DesktopAppWidgetPo)

    /**
     * The LiveData result is observed rather than read once; findById returns null when no row has
     * that id.
     */
    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun findLiveById(appWidgetId: Int): LiveData<DesktopAppWidgetPo>

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun findById(appWidgetId: Int): DesktopAppWidgetPo?
}
