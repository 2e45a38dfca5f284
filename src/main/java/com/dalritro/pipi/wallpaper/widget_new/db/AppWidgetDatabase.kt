/*
 * Room database for WallpaperEntity and DesktopAppWidgetPo rows, built once as a process-wide
 * instance that exposes its two DAOs both as functions and as properties.
 */
package com.dalritro.pipi.wallpaper.widget_new.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritro.pipi.wallpaper.MainApplication
import unnamed.DesktopAppWidgetDao
import unnamed.DesktopAppWidgetPo
import unnamed.RecordDao2
import unnamed.StringCrypto
import unnamed.WallpaperEntity

@Database(
    entities = [
        WallpaperEntity::class,
        DesktopAppWidgetPo::class,
    ],
    version = 1,
    exportSchema = true
)
abstract class AppWidgetDatabase : RoomDatabase() {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the database on first access from any thread and then
         * reuses it. fallbackToDestructiveMigration drops stored rows when the version changes
         * without a migration. Queries are allowed on the main thread.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                MainApplication.getInstance(),
                AppWidgetDatabase::class.java,
                StringCrypto.decrypt("")
            ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
        }

        fun getInstance() = instanceLazy

        // callers use both getInstance() and instance
        @get:JvmName("instance") val instance get() = instanceLazy
    }

    // the generated AppWidgetDatabase_Impl overrides settingsDao() and cacheDao(); callers use both forms
    abstract fun settingsDao(): RecordDao2
    val settingsDao get() = settingsDao()

    abstract fun cacheDao(): DesktopAppWidgetDao
    val cacheDao get() = cacheDao()

}
