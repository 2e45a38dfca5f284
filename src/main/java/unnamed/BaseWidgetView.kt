/*
 * Base for a widget's in-app view, wrapping one WallpaperEntity. inflateView builds the layout
 * that getResIdByCode picks for the entity's code and keeps it for later calls. getView,
 * getRootView and fetchWeather all read that view. fetchWeather passes the result to
 * onWeatherLoaded, which subclasses override.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

abstract class BaseWidgetView(
    private val config: WallpaperEntity
) : WidgetView {
    // the widgets reach the view and the stored widget also as getRootView(), getInflaterRoot(), getConfig() and the
    // names below; config and widgetConfig are extensions (BaseWidgetViewConfig.kt) so that widgets may keep their own
    @get:JvmName("rootViewOf") lateinit var rootView: View
    /**
     * Reading rootView before inflateView has run throws UninitializedPropertyAccessException,
     * because the field is lateinit; this holds for every getter here and for getView.
     */
    fun getRootView() = rootView
    fun getInflaterRoot() = rootView
    fun getConfig() = config
    /**
     * These five properties and getConfig all return the same constructor-supplied entity, so a
     * change made through one shows through all of them.
     */
    val initConfig get() = config
    val widgetEntity get() = config
    val widgetData get() = config
    val wallpaperEntity get() = config
    val model get() = config
    abstract fun getWidgetType(): String

    open fun getPreviewSize(): Size {
        return WidgetSizeHelper.getSize(config.category)
    }

    open fun getDefaultSize(): Size {
        return Size(1, 1)
    }

    open fun getSizes(): List<Size> {
        return emptyList()
    }

    open fun getDefaultValue(): Int {
        return 1
    }

    open fun getAvatars(): ArrayList<CustomAvatarBean> {
        return ArrayList()
    }

    open fun isSupported(category: String) : Boolean {
        return false
    }
    abstract fun onInit(context: Context)
    open fun onResume() {}
    open fun onPause() {}
    abstract fun getEditConfigs(): List<EditConfig>
    abstract fun getResIdByCode(code: String): Int
    open fun getDescription(): String {
        return ""
    }
    open fun onWeatherLoaded(weather: WeatherFetcher.LocationWeather?) {

    }

    private var weatherLoading = false
    fun getView(): View {
        return rootView
    }

    fun saveAndGetConfig(): WallpaperEntity{
        // Writes the widget type into the entity before returning that same instance, so a caller
        // that saves it stores the type too.
        config.config = getWidgetType()
        return config
    }

    var scene: WidgetProviderScene? = null

    final fun inflateView(context: Context, parent: ViewGroup): View {
        // Inflates only once; later calls return the first view even when they pass another
        // context or parent. attachToRoot is false, so the caller must add the view to parent
        // itself.
        if (!this::rootView.isInitialized) {
            rootView = LayoutInflater.from(context).inflate(getResIdByCode(config.code), parent, false)
        }
        return rootView
    }

    fun fetchWeather(location: LocationBean) {
        // A call made while a fetch is pending returns at once; the flag clears only when the
        // callback runs.
        if (weatherLoading) return
        val view = rootView
        val context = view.context
        val weatherFetcher = WeatherFetcher(context)
        weatherLoading = true
        weatherFetcher.fetchWeather(location, getDefaultValue()) { result ->
            weatherLoading = false
            // A failed Result becomes null, so overrides must handle a null weather.
            onWeatherLoaded(result.getOrNull())
        }
    }
}
