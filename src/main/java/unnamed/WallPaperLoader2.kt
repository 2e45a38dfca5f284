/*
 * Builds paged JSON requests for wallpapers, gravity items and tag groups, sends each one through
 * a new AnalyticsReporter, and passes the parsed results back to the listener held in view. Each
 * load method puts three integers under decrypted keys. Its callback then reads one string field
 * of the response and parses it with GsonUtils as a list of the matching bean type. On failure,
 * every method calls view.showEmpty. On success, two methods cast view outright to their listener
 * interface, and two deliver only if view implements it.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.StringCrypto.decrypt

/**
 * Because view is a var, the callbacks read it when they fire, not when the request is sent, so
 * replacing it redirects results that are still pending.
 */
class WallPaperLoader2(var view: BaseListener) {

    fun loadWallPapers( ac_id: Int,  pi_nu: Int, of_ffset: Int=0) {
        val json = JSONObject()
        json.put(decrypt(""), ac_id.toInt())
        json.put(decrypt(""), pi_nu.toInt())
        json.put(decrypt(""), of_ffset.toInt())
        val reporter = AnalyticsReporter()
        reporter.sendDropEvent(json, object : EventBuilderHost.JsonCallback {

            // The failure response is ignored; the view is only told to show its empty state.
            override fun onFailure(response: JSONObject?) {

                view.showEmpty()
            }

            override fun onSuccess(response: JSONObject?) {

                var list  : ArrayList<WallPaperBean>? =null
                if (response != null) {
                    // The field's text must parse as a JSON array of WallPaperBean objects for the
                    // list to be filled.
                    val parsed: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                        response.optString(decrypt("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                    list = parsed
                }
                (view as WallPaperListView).showWallPapers(list!!)
            }
        })
    }

    /**
     * Same request shape as loadWallPapers, but sent through sendGravityEvent; the response is
     * parsed as GravityBean items and passed to a GravityListener.
     */
    fun loadGravity(gr_id: Int,  gr_pi: Int, gr_off: Int=0) {
        val json = JSONObject()
        json.put(decrypt(""), gr_id.toInt())
        json.put(decrypt(""), gr_pi.toInt())
        json.put(decrypt(""), gr_off.toInt())


        val reporter = AnalyticsReporter()
        reporter.sendGravityEvent(json, object : EventBuilderHost.JsonCallback {

            override fun onFailure(response: JSONObject?) {

                view.showEmpty()
            }

            override fun onSuccess(response: JSONObject?) {

                var list  : ArrayList<GravityBean>? =null
                if (response != null) {
                    val parsed: ArrayList<GravityBean> = GsonUtils.fromJson(
                        response.optString(decrypt("")),
                        GsonUtils.getListType(GravityBean::class.java)
                    )
                    list = parsed
                }
                (view as GravityListener).showGravities(list!!)


            }
        })
    }


    /**
     * Unlike the other loaders, pi_nu defaults to 10 here, and a tag derived from tyType is sent
     * alongside the JSON body.
     */
    fun loadWallPapersByType(ac_id: Int,  tyType: String, pi_nu: Int=10, of_ffset: Int=0) {
        // Maps the requested type to the tag sent with the request
        val tagParam = when (tyType) {
            // Branches are tested from top to bottom, so the first decrypted value equal to tyType
            // decides the tag; any unmatched type falls through to the else tag.
            decrypt("") -> decrypt("")
            decrypt("") -> decrypt("")
            decrypt("") -> decrypt("")
            decrypt("") -> decrypt("")
            else -> decrypt("")
        }
        val json = JSONObject()
        json.put(decrypt(""), ac_id.toInt())
        json.put(decrypt(""), pi_nu.toInt())
        json.put(decrypt(""), of_ffset)
        val reporter = AnalyticsReporter()
        reporter.sendWallPaperTypeEvent(json, tagParam, object : EventBuilderHost.JsonCallback {


            override fun onFailure(response: JSONObject?) {

                view.showEmpty()
            }

            override fun onSuccess(response: JSONObject?) {

                var list  : ArrayList<WallPaperBean>? =null
                if (response != null) {
                    val parsed: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                        response.optString(decrypt("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                    list = parsed
                }

                // The list reaches view only if view implements DataCallback; otherwise the parsed
                // list is dropped without any call.
                if (view is DataCallback) {
                    (view as DataCallback).onDataLoaded(list!!)
                }
            }
        })
    }


    /**
     * Sent through sendSearchEvent, and the response is parsed as TagGroupBean items.
     */
    fun loadTagGroups( ac_id: Int,  pi_nu: Int, of_ffset: Int=0) {
        val json = JSONObject()
        json.put(decrypt(""), ac_id.toInt())
        json.put(decrypt(""), pi_nu.toInt())
        json.put(decrypt(""), of_ffset.toInt())
        val reporter = AnalyticsReporter()
        reporter.sendSearchEvent(json, object : EventBuilderHost.JsonCallback {

            override fun onFailure(response: JSONObject?) {

                view.showEmpty()
            }

            override fun onSuccess(response: JSONObject?) {

                var list  : ArrayList<TagGroupBean>? =null
                if (response != null) {
                    val parsed: ArrayList<TagGroupBean> = GsonUtils.fromJson(
                        response.optString(decrypt("")),
                        GsonUtils.getListType(TagGroupBean::class.java)
                    )
                    list = parsed
                }

                // showTagGroups receives the list exactly as parsed, with no non-null assertion,
                // so it can be null when the response was null.
                if (view is TagGroupListener) {
                    (view as TagGroupListener).showTagGroups(list)
                }
            }
        })
    }




}
