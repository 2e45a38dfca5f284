/*
 * Reads and writes flags in the shared preferences reached through BitmapFileHelper.instance. Each
 * boolean getter defaults to true until its matching disable or clear call stores false. A
 * day-of-year number is stored and compared to detect a new day.
 */
package unnamed

import java.util.Calendar

object PreferenceFlags {

    fun isOptionOneEnabled(): Boolean {
        return BitmapFileHelper.instance.sharedPreferences().getBoolean(StringDecoder.decrypt(""), true)
    }

    fun disableOptionOne() {
        BitmapFileHelper.instance.sharedPreferences().put(StringDecoder.decrypt(""), false)
    }

    fun isOptionTwoEnabled(): Boolean {
        return BitmapFileHelper.instance.sharedPreferences().getBoolean(StringDecoder.decrypt(""), true)
    }

    fun markOptionTwoToday() {
        BitmapFileHelper.instance.sharedPreferences().put(StringDecoder.decrypt(""), Calendar.getInstance()[Calendar.DAY_OF_YEAR])
    }

    fun isOptionThreeEnabled(): Boolean {
        return BitmapFileHelper.instance.sharedPreferences().getBoolean(StringDecoder.decrypt(""), true)
    }

    fun disableOptionThree() {
        BitmapFileHelper.instance.sharedPreferences().put(StringDecoder.decrypt(""), false)
    }

    /**
     * The default of 0 never equals DAY_OF_YEAR (1 to 366), so the first check returns true. A
     * stored 40 this year equals day 40 next year and returns false.
     */
    fun isNewDaySinceLastCheck(): Boolean {
        val lastDay = BitmapFileHelper.instance.sharedPreferences().getInt(StringDecoder.decrypt(""), 0)
        val today = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        return today != lastDay
    }

    // 自定义图标引导是否还要显示（看完后由 clearOptionFour 关掉）
    fun isGuideEnabled(): Boolean {
        return BitmapFileHelper.instance.sharedPreferences().getBoolean(StringDecoder.decrypt(""), true)
    }

    fun clearOptionFour() {
        BitmapFileHelper.instance.sharedPreferences().put(StringDecoder.decrypt(""), false)
    }
}
