package unnamed

import org.json.JSONObject

/**
 * Page-view tracking as the popular-recommend page calls it: [createProps] gathers the page fields of an event and
 * [track] sends it through the analytics SDK ([EventTracker3]).
 */
object appTrackManager2 {
    fun createProps(pvName: String = "", pgsn: String = "", webId: String = "", sourceId: String = ""): JSONObject =
        JSONObject().put("pvName", pvName).put("pgsn", pgsn).put("webId", webId).put("sourceId", sourceId)

    fun track(eventName: String, props: JSONObject) = EventTracker3.track2(eventName, props)
}
