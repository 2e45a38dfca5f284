package unnamed

import androidx.room.Dao
import androidx.room.Query

/** Stored widget configurations ([WallpaperEntity]): one row per widget the user saved, keyed by its row id. */
@Dao
abstract class RecordDao2 : BaseDao<WallpaperEntity>() {

    @Query("select * from WallpaperEntity where id = :id")
    abstract fun findWallpaperById(id: Int): WallpaperEntity?

    fun findByRowId(rowId: Int): WallpaperEntity? = findWallpaperById(rowId)

    fun queryById(id: Int): WallpaperEntity? = findWallpaperById(id)

    /** The stored widgets of the given widget codes. */
    @Query("select * from WallpaperEntity where code in (:codes)")
    abstract fun findByIds(codes: List<String>): List<WallpaperEntity>

    /** The stored widgets of one widget code, newest first. */
    @Query("select * from WallpaperEntity where code = :code order by id desc")
    abstract fun queryWidgets(code: String): List<WallpaperEntity>

    /** The stored widgets of one size category ("42" for 4x2), newest first. */
    @Query("select * from WallpaperEntity where category = :category order by id desc")
    abstract fun searchWidgets(category: String): List<WallpaperEntity>

    /** The newest stored widget of the same code and configuration as [widget]. */
    fun findSelected(widget: WallpaperEntity): WallpaperEntity? =
        queryWidgets(widget.code).firstOrNull { it.config == widget.config }

    @Query("update WallpaperEntity set config = :config where id = :id")
    abstract fun updateSettingValue(id: Int, config: String)

    @Query("delete from WallpaperEntity where id = :rowId")
    abstract fun deleteByRowId(rowId: Int)
}
