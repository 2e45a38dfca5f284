package unnamed

import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.File

/** Downloads the layer pictures of a 3D gravity wallpaper into its folder (those not there yet). */
class ElementLoader(private val callback: ElementLoadCallback) {

    fun load(bean: GravityBean) {
        val dir = GravityWallpaperInfo(bean).videoPath
        fetchAll(bean.id, bean.imageGroup.orEmpty().map { it.imgUrl to dir + it.index }, callback)
    }

    companion object {
        /** Downloads each (address, path) missing on disk; then tells [callback] with [id]: all there, or one failed. */
        fun fetchAll(id: Int, files: List<Pair<String?, String>>, callback: ElementLoadCallback) {
            val missing = files.filter { !File(it.second).exists() }
            if (missing.isEmpty()) {
                callback.onSuccess(id)
                return
            }
            var left = missing.size
            var failed = false
            for ((url, path) in missing) {
                DownloadHelper.download(url, path, object : ProgressCallback<String> {
                    override fun onProgress(current: Int, total: Int) {}

                    override fun onSuccess(result: String) {
                        left--
                        if (left == 0 && !failed) callback.onSuccess(id)
                    }

                    override fun onFail() {
                        if (!failed) callback.onFailed(id)
                        failed = true
                    }
                })
            }
        }
    }
}
