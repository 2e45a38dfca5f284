/*
 * Each setter overwrites one private field, so repeated calls keep the last value; until set,
 * enabled is false, iconSize is 0 and every text field is empty.
 */
package unnamed

/**
 * SDK 的应用级默认配置（首页页面、标题、图标大小、渠道、通知样式等），在 attachBaseContext 中设置
 */
object AppSettings {
    private var enabled: Boolean = false
    private var homeActivity: String = ""
    private var title: String = ""
    /**
     * No range check: any Int, negative or 0, is stored as given.
     */
    private var iconSize: Int = 0
    private var fontName: String = ""
    private var packageName: String = ""
    private var channel: String = ""
    private var action: String = ""
    private var body: String = ""
    private var color: String = ""
    private var url: String = ""
    private var tag: String = ""
    private var extra: String = ""
    private var locale: String = ""
    private var style: String = ""
    private var category: String = ""
    private var sound: String = ""
    private var vibrate: String = ""
    private var light: String = ""
    private var priority: String = ""
    private var group: String = ""

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Kotlin checks the non-null String parameter, so a Java caller passing null gets a
     * NullPointerException before the field changes; the same holds for every String setter below.
     */
    fun setHomeActivity(value: String) {
        homeActivity = value
    }

    fun setTitle(value: String) {
        title = value
    }

    fun setIconSize(value: Int) {
        iconSize = value
    }

    fun setFontName(value: String) {
        fontName = value
    }

    fun setPackageName(value: String) {
        packageName = value
    }

    /**
     * Kept apart from AppConfig's channel, which comes from ServerConfig; setting one does not
     * change the other.
     */
    fun setChannel(value: String) {
        channel = value
    }

    fun setAction(value: String) {
        action = value
    }

    fun setBody(value: String) {
        body = value
    }

    fun setColor(value: String) {
        color = value
    }

    /**
     * Stored as given, with no URL parsing or validation.
     */
    fun setUrl(value: String) {
        url = value
    }

    fun setTag(value: String) {
        tag = value
    }

    fun setExtra(value: String) {
        extra = value
    }

    fun setLocale(value: String) {
        locale = value
    }

    fun setStyle(value: String) {
        style = value
    }

    fun setCategory(value: String) {
        category = value
    }

    fun setSound(value: String) {
        sound = value
    }

    fun setVibrate(value: String) {
        vibrate = value
    }

    fun setLight(value: String) {
        light = value
    }

    fun setPriority(value: String) {
        priority = value
    }

    fun setGroup(value: String) {
        group = value
    }
}
