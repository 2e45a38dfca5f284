/*
 * Holds a panel's state flags and two storage size snapshots, and turns raw byte counts into the
 * percentages and aliases that the panel views read. Each setter changes one flag or the count and
 * then logs the new value through Tag.logMessage. refreshStorage fills internalStorage by summing
 * every entry SDCardUtils reports, and fills externalStorage from StorageSizeUtils with the
 * application context, so MainApplication must be set up before it runs.
 */
package unnamed

import android.content.Context

import com.blankj.utilcode.util.SDCardUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

data class StorageState(
    var mode: Int = 0,
    var count: Int = 0,
    var enabled: Boolean = false,
    var visible: Boolean = false,
    var locked: Boolean = false,
    var internalStorage: StorageSize = StorageSize(),
    var externalStorage: StorageSize = StorageSize()
) {
    data class StorageSize(
        val totalSize: Long = 0,
        val availableSize: Long = 0
    ) {
        /**
         * Percentages are computed again on each read from the two sizes; with totalSize 200 and
         * availableSize 50, availablePercent is 25.0 and usedPercent is 75.0.
         */
        val availablePercent: Float get() = (availableSize * 100f / totalSize)
        /**
         * toInt truncates toward zero, so 74.9 becomes 74.
         */
        val availableInt: Int get() = availablePercent.toInt()
        val usedPercent: Float get() = 100f - (availableSize * 100f / totalSize)
        val usedPercentInt: Int get() = usedPercent.toInt()

        // the panel views name the figures in other ways
        val total get() = totalSize
        val free get() = availableSize
        val used get() = totalSize - availableSize
        val externalStorageField get() = used
        val percent get() = usedPercentInt
        /**
         * This mode is the used percentage, not the outer mode field.
         */
        val mode get() = usedPercentInt
    }

    // the panel views name the states in other ways
    val isEnabledFlag get() = enabled
    val isVisibleFlag get() = visible
    val isLockedFlag get() = locked
    val internalStorageValue get() = internalStorage
    val externalStorageValue get() = externalStorage
    
    fun setEnabledWithLog(value: Boolean) {
        enabled = value
        Tag.logMessage(StringCrypto.decrypt("") + value, StringCrypto.decrypt(""))
    }
    
    fun setCountWithLog(value: Int) {
        count = value
        Tag.logMessage(StringCrypto.decrypt("") + value, StringCrypto.decrypt(""))
    }
    
    fun setLockedWithLog(value: Boolean) {
        locked = value
        Tag.logMessage(StringCrypto.decrypt("") + value, StringCrypto.decrypt(""))
    }
    
    fun setVisibleWithLog(value: Boolean) {
        visible = value
        Tag.logMessage(StringCrypto.decrypt("") + value, StringCrypto.decrypt(""))
    }
    
    fun refreshStorage(newMode: Int) {
        mode = newMode
        val sdList = SDCardUtils.getSDCardInfo()
        var total = 0L
        var available = 0L
        // Sizes from all reported cards are added into one total.
        sdList.forEach {
            total += it.totalSize
            available += it.availableSize
        }
        // Fallback values when no SD card size could be read
        if (sdList.isEmpty() || total == 0L) {
            total = 100
            available = 50
        }
        internalStorage = StorageSize(total, available)
        
        // externalStorage gets no fallback values.
        val ctx: Context = MainApplication.getInstance().applicationContext
        externalStorage = StorageSize(
            totalSize = StorageSizeUtils.getTotalSize(ctx),
            availableSize = StorageSizeUtils.getAvailableSize(ctx)
        )
        Tag.logMessage(
            "${StringCrypto.decrypt("")}$newMode${StringCrypto.decrypt("")}$internalStorage${StringCrypto.decrypt("")}$externalStorage",
            StringCrypto.decrypt("")
        )
    }
}
