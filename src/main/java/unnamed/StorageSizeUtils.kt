package unnamed

import android.app.ActivityManager
import android.content.Context

/** The device memory (RAM) figures the panel widgets show beside the storage. */
object StorageSizeUtils {

    private fun memoryInfo(context: Context) = ActivityManager.MemoryInfo().also {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
    }

    fun getTotalSize(context: Context): Long = memoryInfo(context).totalMem

    fun getAvailableSize(context: Context): Long = memoryInfo(context).availMem
}
