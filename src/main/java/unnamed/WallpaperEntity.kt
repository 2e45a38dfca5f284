package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.blankj.utilcode.util.GsonUtils

@Entity
data class WallpaperEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var code: String = "",
    var name: String = "",
    var category: String = "",
    var config: String = "",
    var vipStatus: Int = 2,
    var status: Int = 0) : AdItem2 {

    /**
     * Room skips this no-arg constructor; it passes id 0, so all fields take their defaults and
     * Room assigns the id on insert.
     */
    @Ignore
    constructor() : this(0)

    fun hasConfig(): Boolean {
        return config != StringDecoder.decode("")
    }
    // the widget screens call the id the row id
    val rowId get() = id

 override fun getExecVipFeatures(): Int = vipStatus

    override fun getExecId(): String = code

    fun <T> parseConfig(clazz: Class<T>): T? {
        // Any exception, such as malformed JSON, is printed and returned as null, so callers check
        // for null.
        return try {
            GsonUtils.fromJson(config, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun <T> setConfigObject(obj: T) {
        // Overwrites the whole config string rather than merging.
        this.config = GsonUtils.toJson(obj)
    }

    object Defaults {
        @JvmField
        val FIRST_VALUE: String = StringDecoder.decode("")
        @JvmField
        val SECOND_VALUE: String = StringDecoder.decode("")
        @JvmField
        val THIRD_VALUE: String = StringDecoder.decode("")
        @JvmField
        val FOURTH_VALUE: String = StringDecoder.decode("")
        @JvmField
        val FIFTH_VALUE: String = StringDecoder.decode("")
        @JvmField
        val SIXTH_VALUE: String = StringDecoder.decode("")
        @JvmField
        val SEVENTH_VALUE: String = StringDecoder.decode("")
    }

    object Constants {
        const val LEVEL_0 = 0
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
    }
}
