/*
 * The String-keyed calls (track, track2, 埋点建立) all end in EventTracker3.track2, taking a
 * JSONObject that buildParams or 埋点自定义 produced. Building and sending are separate steps, so the
 * params are built first and then passed to track. The Int overload of track follows its own path:
 * it only records the number in a set, and isTrackedEvent answers from that set.
 */
package unnamed

import org.json.JSONObject

/**
 * The app's event tracking: [buildParams] gathers the given fields of an event (each under its own name; fields left
 * out are not sent) and [track] sends the event through the analytics SDK ([EventTracker3]). The numbered events of
 * the ad code are only remembered.
 */
object EventTracker {
    /**
     * Every access locks on this set. It only grows and lasts as long as the process.
     */
    private val trackedEvents = HashSet<Int>()

    /**
     * Every argument is optional and named, so Kotlin callers pass only the fields an event has,
     * e.g. buildParams(pageName = "home", type = 2).
     */
    fun buildParams(
        pageName: Any? = null, actionName: Any? = null, actionState: Any? = null, actionEntrance: Any? = null,
        objectId: Any? = null, objectExtra: Any? = null, ac: Any? = null, action: Any? = null,
        actionCode: Any? = null, age: Any? = null, area: Any? = null, avatar: Any? = null,
        beanType: Any? = null, buttonName: Any? = null, buttonText: Any? = null, buttonType: Any? = null,
        categoryId: Any? = null, channel: Any? = null, ckmodule: Any? = null, code: Any? = null,
        configId: Any? = null, configName: Any? = null, content: Any? = null, contentId: Any? = null,
        default: Any? = null, domain: Any? = null, editSwitch: Any? = null, empty: Any? = null,
        event: Any? = null, eventId: Any? = null, exec: Any? = null, execVipFeatures: Any? = null,
        feature: Any? = null, flashType: Any? = null, fromPage: Any? = null, id: Any? = null,
        label: Any? = null, lct: Any? = null, linkUuid: Any? = null, maxCount: Any? = null, page: Any? = null,
        pageCode: Any? = null, popup: Any? = null, popupType: Any? = null, progress: Any? = null,
        recommendTaskId: Any? = null, recommendTaskTab: Any? = null, reportTag: Any? = null, resId: Any? = null,
        scene: Any? = null, showType: Any? = null, source: Any? = null, state: Any? = null,
        subTabName: Any? = null, subTabPage: Any? = null, tabName: Any? = null, tabTitle: Any? = null,
        taskId: Any? = null, taskName: Any? = null, type: Any? = null, wName: Any? = null,
        wallpaperId: Any? = null, widgetId: Any? = null, widgetKey: Any? = null, 密度: Any? = null
    ): JSONObject = JSONObject().apply {
        // JSONObject.put with a null value removes the key, which is how omitted fields stay out:
        // the example above yields {"pageName":"home","type":2}.
        listOf(
            "pageName" to pageName, "actionName" to actionName, "actionState" to actionState,
            "actionEntrance" to actionEntrance, "objectId" to objectId, "objectExtra" to objectExtra,
            "ac" to ac, "action" to action, "actionCode" to actionCode, "age" to age, "area" to area,
            "avatar" to avatar, "beanType" to beanType, "buttonName" to buttonName, "buttonText" to buttonText,
            "buttonType" to buttonType, "categoryId" to categoryId, "channel" to channel,
            "ckmodule" to ckmodule, "code" to code, "configId" to configId, "configName" to configName,
            "content" to content, "contentId" to contentId, "default" to default, "domain" to domain,
            "editSwitch" to editSwitch, "empty" to empty, "event" to event, "eventId" to eventId,
            "exec" to exec, "execVipFeatures" to execVipFeatures, "feature" to feature,
            "flashType" to flashType, "fromPage" to fromPage, "id" to id, "label" to label, "lct" to lct,
            "linkUuid" to linkUuid, "maxCount" to maxCount, "page" to page, "pageCode" to pageCode,
            "popup" to popup, "popupType" to popupType, "progress" to progress,
            "recommendTaskId" to recommendTaskId, "recommendTaskTab" to recommendTaskTab,
            "reportTag" to reportTag, "resId" to resId, "scene" to scene, "showType" to showType,
            "source" to source, "state" to state, "subTabName" to subTabName, "subTabPage" to subTabPage,
            "tabName" to tabName, "tabTitle" to tabTitle, "taskId" to taskId, "taskName" to taskName,
            "type" to type, "wName" to wName, "wallpaperId" to wallpaperId, "widgetId" to widgetId,
            "widgetKey" to widgetKey, "密度" to 密度
        ).forEach { (key, value) -> put(key, value) }
    }

    /**
     * Two overloads share the name track: this one sends, while the Int one further down only
     * records.
     */
    fun track(eventName: String, params: JSONObject) = EventTracker3.track2(eventName, params)

    /**
     * Alias of track; this and 埋点建立 both route to the same send.
     */
    fun track2(eventName: String, params: JSONObject) = track(eventName, params)

    fun 埋点建立(eventName: String, args: JSONObject) = track(eventName, args)

    /**
     * Fills the first four fields by position and showType by name. It returns the params without
     * sending them.
     */
    fun 埋点自定义(
        pageName: Any? = null,
        actionName: Any? = null,
        actionState: Any? = null,
        actionEntrance: Any? = null,
        showType: Any? = null
    ) = buildParams(pageName, actionName, actionState, actionEntrance, showType = showType)

    /**
     * Nothing is sent here; the number is only added, and adding a duplicate leaves the set
     * unchanged.
     */
    @JvmStatic
    fun track(event: Int) {
        synchronized(trackedEvents) { trackedEvents.add(event) }
    }

    /**
     * True once track(Int) has recorded this number in the current process.
     */
    @JvmStatic
    fun isTrackedEvent(event: Int): Boolean = synchronized(trackedEvents) { event in trackedEvents }
}
