package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import java.util.Random

/**
 * What the landing renderers draw: the background picture (kept under the landing's id) and the element group whose
 * pictures fall and land on it. The preview page sets the previewed one; once set as the live wallpaper it is copied
 * to the wallpaper's own configuration (ShowType.setUp), which is kept across launches.
 */
object LandingStore {
    private const val KEY_CONFIG = "landing_wallpaper_config"

    /** One element picture and how many of it fall. */
    class Element(val materialNo: String, val count: Int)

    private class Config(val id: String, val group: LandingElementGroupBean?)

    var context: Context? = null

    /** Id of the previewed landing (its background's file name). */
    var currentId: String = ""

    /** Element group of the previewed landing. */
    var elementGroupItem: LandingElementGroupBean? = null

    private var setUp: Config? = null

    private fun setUpConfig(): Config? {
        if (setUp == null) setUp = GsonUtils.fromJson(SPUtils.getInstance().getString(KEY_CONFIG, ""), Config::class.java)
        return setUp
    }

    fun setPreviewPath(id: String) {
        currentId = id
    }

    fun setPreviewElementGroup(group: LandingElementGroupBean) {
        elementGroupItem = group
    }

    /** The previewed landing becomes the wallpaper's configuration. */
    fun applyPreviewConfig() {
        setUp = Config(currentId, elementGroupItem)
    }

    /** Keeps the wallpaper's configuration across launches. */
    fun savePreviewConfig() {
        SPUtils.getInstance().put(KEY_CONFIG, GsonUtils.toJson(setUpConfig()))
    }

    /** Before the system chooser shows the landing wallpaper: it draws the previewed landing. */
    fun prepareWallpaper(context: Context) {
        this.context = context.applicationContext
        applyPreviewConfig()
    }

    fun isWallpaperApplied(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName && info.serviceName == LandingService::class.java.name
    }

    /** The landing wallpaper is set already: a new landing needs no system chooser. */
    fun canShow(context: Context): Boolean = isWallpaperApplied(context)

    /** The live wallpaper now shows the previewed landing. */
    fun recordShow() = applyPreviewConfig()

    fun recordSetSuccess() = savePreviewConfig()

    private fun group(type: Int): LandingElementGroupBean? =
        if (type == ShowType.setUp) setUpConfig()?.group else elementGroupItem

    /** The element pictures of the configuration [type]; the group's total spread over its pictures. */
    fun getElements(type: Int): List<Element> {
        val group = group(type) ?: return emptyList()
        val pictures = group.elements.size
        if (pictures == 0) return emptyList()
        val each = maxOf(1, group.elementTotal / pictures)
        return group.elements.indices.map { Element(materialNo(group, it), each) }
    }

    /** Name of the [index]th element picture of a group. */
    fun materialNo(group: LandingElementGroupBean, index: Int): String = "${group.groupCode}_$index"

    fun getMaterialPath(materialNo: String): String = WallPaperModuleHelper.getCacheRootPath() + "landing_" + materialNo

    /** Background picture of the configuration [type]. */
    fun getTexturePath(type: Int): String =
        WallPaperModuleHelper.getCacheRootPath() + (if (type == ShowType.setUp) setUpConfig()?.id ?: "" else currentId)

    /** Where the [index]th element lands, across the screen (-1..1) and on the lower half. */
    fun getX(index: Int): Float = Random(index.toLong()).run { nextFloat(); nextFloat() } * 2 - 1

    fun getY(index: Int): Float = -Random(index * 31L + 7).run { nextFloat(); nextFloat() }
}
