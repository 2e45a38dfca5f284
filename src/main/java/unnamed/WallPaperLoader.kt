/*
 * Sends wallpaper, tag-group and search-guess requests, each through a new AnalyticsReporter, and
 * turns each JSON reply into beans with GsonUtils. Results come back only through the two
 * listeners set beforehand: a SearchView for wallpaper lists and a GuessListener for guesses.
 * Every callback uses a safe call, so a result is dropped silently when its listener is unset.
 * Each load builds its own request object, so the loader keeps no per-request state.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import org.json.JSONObject

class WallPaperLoader {
    /**
     * Stays null until setWallPaperListener is called; only the most recently set listener
     * receives results.
     */
    private var wallPaperListener: SearchView? = null
    private var guessListener: GuessListener? = null

    fun setGuessListener(listener: GuessListener) {
        guessListener = listener
    }

    fun setWallPaperListener(listener: SearchView) {
        wallPaperListener = listener
    }

    /**
     * With the defaults, loadWallPapers("cat", 3) sends limitSize 10 and currentPage 0 along with
     * the keyword and category.
     */
    fun loadWallPapers(keyword: String, categoryId: Int, limitSize: Int = 10, currentPage: Int = 0) {
        val temp_event = JSONObject()
        temp_event.put(StringCrypto.decrypt(""), keyword)
        temp_event.put(StringCrypto.decrypt(""), categoryId)
        temp_event.put(StringCrypto.decrypt(""), limitSize)
        temp_event.put(StringCrypto.decrypt(""), currentPage)
        AnalyticsReporter().requestWallPapers(temp_event, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val content = jsonObject?.optString(StringCrypto.decrypt(""))
                // When parsing yields null, neither showWallPapers nor setViewState runs, so the
                // view gets no callback for that request.
                val list: ArrayList<WallPaperBean>? = GsonUtils.fromJson(content, GsonUtils.getListType(WallPaperBean::class.java))
                list?.let {
                    wallPaperListener?.showWallPapers(it, keyword)
                }
            }

            override fun onFailure(jsonObject: JSONObject?) {
                // On failure the view is only asked to update its state; the keyword and the error
                // body are not passed on.
                wallPaperListener?.setViewState()
            }
        })
    }

    /**
     * With the defaults, the request asks for 4 items on page 0.
     */
    fun loadTagGroups(type: Int, size: Int = 4, currentPage: Int = 0) {
        val temp_event = JSONObject()
        temp_event.put(StringCrypto.decrypt(""), currentPage)
        temp_event.put(StringCrypto.decrypt(""), type)
        temp_event.put(StringCrypto.decrypt(""), size)
        AnalyticsReporter().requestTagGroups(temp_event, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val content = jsonObject?.optString(StringCrypto.decrypt(""))
                val list: ArrayList<TagGroupBean>? = GsonUtils.fromJson(content, GsonUtils.getListType(TagGroupBean::class.java))
            }

            override fun onFailure(jsonObject: JSONObject?) {

            }
        })
    }

    fun loadSearchGuess() {
        AnalyticsReporter().sendHistogramEvent(object : EventBuilderHost.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val content = jsonObject?.optString(StringCrypto.decrypt(""))
                val bean: SearchGuessParentBean? = GsonUtils.fromJson(content, SearchGuessParentBean::class.java)
                // Unlike loadWallPapers, a null bean is still forwarded here, so onGuessLoaded
                // must accept null, which it also receives on failure.
                guessListener?.onGuessLoaded(bean)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                guessListener?.onGuessLoaded(null)
            }
        })
    }
}
