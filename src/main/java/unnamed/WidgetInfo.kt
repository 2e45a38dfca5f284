package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A widget placed on the home screen: the system's [appWidgetId] and the id of the stored widget configuration
 * ([WallpaperEntity]) it shows. The generated DAO (RecordDao) names the second column `type` and the time `time`.
 */
@Entity(tableName = "DesktopAppWidgetPo")
data class WidgetInfo(
    @PrimaryKey @ColumnInfo(name = "id") var appWidgetId: Int = 0,
    @ColumnInfo(name = "myWidgetId") var wallpaperId: Int = 0,
    var updateTime: Long = 0
) {
    fun getType(): Int = wallpaperId

    fun getTime(): Long = updateTime

    fun getWidgetInfo(): Int = appWidgetId
}
