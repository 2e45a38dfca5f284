/*
 * Builds analytics event properties as a JSONObject and sends named events through the
 * SensorsDataAPI SDK. buildParams assembles every property set: thirteen typed leading fields are
 * added only when non-empty or not -1, under keys that StringCrypto.decrypt returns, and the long
 * tail of Any? fields is added under their own parameter names when the value is neither null nor
 * an empty String. The other build functions forward a few fields to buildParams, and getContext
 * first turns null strings into empty ones. The resulting object is passed with an event name to
 * track2, which logs the pair and hands it to the SDK. The object keeps no state between calls.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 事件上报工具类
 */
object EventTracker3 {

    /**
     * 构建埋点参数
     */
    fun buildParams(
        rule_text: String = "",
        group: String = "",
        page: String? = "",
        managerFeedAdPositionType: String = "",
        category: String? = "",
        request_id: String = "",
        show_num: Int = -1,
        day_task_id: String? = "",
        query: String = "",
        eventId: String? = "",
        externalCustomEventId: String? = "",
        task_id: Long = -1L,
        event: String? = "",
        // the other fields the callers name, each sent under its own name when given
        action: Any? = null, source: Any? = null, e4: Any? = null, e5: Any? = null, e7: Any? = null,
        e6: Any? = null, widgetCode: Any? = null, state: Any? = null, contentId: Any? = null,
        e12: Any? = null, pageType: Any? = null, pageId: Any? = null, execId: Any? = null,
        type: Any? = null, element: Any? = null, content: Any? = null, goodsId: Any? = null,
        title: Any? = null, pageName: Any? = null, actionName: Any? = null, extra: Any? = null,
        fromName: Any? = null, actionType: Any? = null, fromPage: Any? = null, extendParam: Any? = null,
        status: Any? = null, sourceType: Any? = null, payMode: Any? = null, e8: Any? = null,
        secondaryPageId: Any? = null, pageKeyReplace: Any? = null, windowNameReplace: Any? = null,
        adPlaceIdReplace: Any? = null, id: Any? = null, scene: Any? = null, desc: Any? = null,
        objectId: Any? = null, contentName: Any? = null, ability: Any? = null, eventType: Any? = null,
        eventName: Any? = null, sourceInfo: Any? = null, vipState: Any? = null, elementName: Any? = null,
        P: Any? = null, T: Any? = null, R: Any? = null, O: Any? = null, eventPageName: Any? = null,
        eventZoneId: Any? = null, goodsName: Any? = null, widget: Any? = null, categoryName: Any? = null,
        sex: Any? = null, act_id: Any? = null, object_name: Any? = null, Encrypt: Any? = null,
        scene_name: Any? = null, vipStatusParam: Any? = null, wallpaperType: Any? = null,
        from_page: Any? = null, objectType: Any? = null, uuidField: Any? = null, sceneId: Any? = null,
        pos: Any? = null, videoId: Any? = null, unionConfigId: Any? = null, themeId: Any? = null,
        position: Any? = null, objectCategory: Any? = null, objectWeb: Any? = null, curPage: Any? = null,
        lastPage: Any? = null, scrPackageName: Any? = null, fromPackageName: Any? = null,
        pageInfo: Any? = null, instance: Any? = null, from: Any? = null, widgetId: Any? = null,
        buttonTypeReplace: Any? = null, p3: Any? = null, p4: Any? = null, eventChildType: Any? = null,
        eventBackInfo: Any? = null, idName: Any? = null, wallPageShowFrom: Any? = null,
        trackElementContent: Any? = null, scene_id: Any? = null, item_id: Any? = null,
        activityCode: Any? = null, activityName: Any? = null, titleConfigJson: Any? = null,
        open: Any? = null, contentPlatform: Any? = null, configId: Any? = null, clickEvent: Any? = null,
        orderType: Any? = null, resourceId: Any? = null, adState: Any? = null, apSimpleT: Any? = null,
        apSimpleC: Any? = null, apSimpleA: Any? = null, C: Any? = null, remark: Any? = null,
        listType: Any? = null, unlocks: Any? = null, mustSelectionNumber: Any? = null,
        borderName: Any? = null, sub1: Any? = null, sub2: Any? = null, eventHandle: Any? = null,
        eventArea: Any? = null, widgetID: Any? = null, payScene: Any? = null,
        productTypeReplace: Any? = null, eventValue: Any? = null, contentInfo: Any? = null,
        param1: Any? = null, param1Value: Any? = null, param2Value: Any? = null, param3: Any? = null,
        wallpaperId: Any? = null, isOpenWall: Any? = null, classification: Any? = null,
        samsungFlag: Any? = null, interval: Any? = null, code: Any? = null, reportContext: Any? = null,
        errorDescribe: Any? = null, sourceId: Any? = null, extParam: Any? = null, videoName: Any? = null,
        productId: Any? = null, resId: Any? = null, event_param_download_entrance: Any? = null,
        event_param_module_id: Any? = null, event_param_page_tag: Any? = null, mPageId: Any? = null,
        mPageIdName: Any? = null, mTouchName: Any? = null, mThemeId: Any? = null, typ: Any? = null,
        action2: Any? = null, apSimpleP: Any? = null, e9: Any? = null, elementContent: Any? = null,
        wallpaperName: Any? = null, buttonName: Any? = null, locationType: Any? = null,
        pageLabel: Any? = null, countType: Any? = null, focusContent: Any? = null, progress: Any? = null,
        label: Any? = null, pageTag: Any? = null, moduleName: Any? = null, currentPageTag: Any? = null,
        contentLabel: Any? = null, targetObjectType: Any? = null, unlockNeedQty: Any? = null,
        selectedQty: Any? = null, selectedFrameType: Any? = null, styleId: Any? = null,
        objectName: Any? = null, objectCode: Any? = null, phase: Any? = null, style: Any? = null,
        iconName: Any? = null, unlockStep: Any? = null, text: Any? = null, orderInPage: Any? = null,
        orderDesc: Any? = null, remindTime: Any? = null, field1: Any? = null, userType: Any? = null,
        lastStep: Any? = null, widgetType: Any? = null, thedate: Any? = null, day_code: Any? = null,
        theinformation: Any? = null, city_name: Any? = null, way: Any? = null, siteType: Any? = null,
        areaType: Any? = null, elementId: Any? = null, corner: Any? = null, four_attr: Any? = null,
        from_type: Any? = null, intervalType: Any? = null, pageTitle: Any? = null, finalUrl: Any? = null,
        btnName: Any? = null, btnResult: Any? = null, widgetCodeUrl: Any? = null, widgetTitle: Any? = null,
        fatherCode: Any? = null, payType: Any? = null, wordId: Any? = null, trigger: Any? = null,
        themeColum: Any? = null, theme: Any? = null, widget_category: Any? = null, adGroup: Any? = null,
        adScene: Any? = null, param2: Any? = null, mediaId: Any? = null,
        actionId: Any? = null, categoryId: Any? = null, execVipFeatures: Any? = null, unlockWay: Any? = null,
        size: Any? = null, widgetIdIn: Any? = null, widgetLayoutIdIn: Any? = null, location: Any? = null,
        activityEnter: Any? = null, orderId: Any? = null,
    ): JSONObject {
        // Nothing here is cached, so each call returns a new object that belongs to the caller.
        val jsonObject = JSONObject()
        // i is never changed, so every length > i test below is a non-empty check. An empty
        // string, which is also the default of every String field, adds no key.
        var i = 0
        // rule_text is a non-null String, so only emptiness is tested. For example, rule_text = ""
        // adds no entry and rule_text = "r1" adds one.
        if (rule_text.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), rule_text)
        }
        // Each key comes from a StringCrypto.decrypt call made inside the branch, so decrypt runs
        // only for fields that pass their test.
        if (group.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), group)
        }
        // The nullable fields (page, category, day_task_id, eventId, externalCustomEventId, event)
        // skip both null and empty. The null check comes first, so length is read only on a
        // non-null string.
        if (page != null && page.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), page)
        }
        // The wrappers below pass the four leading strings by position, in the order rule_text,
        // group, page, managerFeedAdPositionType. Swapping two of them changes which key each
        // value lands under.
        if (managerFeedAdPositionType.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), managerFeedAdPositionType)
        }
        // getContext maps a null category to "" before calling, so null and empty both reach the
        // same skip here.
        if (category != null && category.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), category)
        }
        // A whitespace-only request_id has a length above zero, so it is sent as is; only the
        // empty default is dropped.
        if (request_id.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), request_id)
        }
        // -1 is the only absent marker for show_num, so 0 and other negatives are still sent. For
        // example, show_num = 0 adds an entry with value 0, and show_num = -1 adds none.
        if (show_num != -1) {
            jsonObject.put(StringCrypto.decrypt(""), show_num)
        }
        if (day_task_id != null && day_task_id.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), day_task_id)
        }
        // query has a non-null type, which is why getContext turns a null query into "" before
        // calling.
        if (query.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), query)
        }
        // getContext passes eventId through without ?:, which the nullable type allows; a null
        // here is simply skipped.
        if (eventId != null && eventId.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), eventId)
        }
        if (externalCustomEventId != null && externalCustomEventId.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), externalCustomEventId)
        }
        // task_id follows the same rule as show_num, but for a Long: only -1L counts as absent. So
        // task_id = 0L is sent, and task_id = 42L is put as a long.
        if (task_id != -1L) {
            jsonObject.put(StringCrypto.decrypt(""), task_id)
        }
        if (event != null && event.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), event)
        }
        // Each pair maps a literal key to its argument, and forEach puts the pair unless the value
        // is null or equals the empty String. Only an empty String is dropped, so 0, false, " "
        // and an empty JSONObject are all sent. For example, action = "click", source = null, e4 =
        // "", pos = 0 yields only the keys action and pos. Keys are spelled exactly as the
        // literals, case included, so renaming a parameter without its string leaves the key
        // unchanged. JSONObject.put throws JSONException for a NaN or infinite number.
        listOf(
            "action" to action, "source" to source, "e4" to e4, "e5" to e5, "e7" to e7, "e6" to e6,
            "widgetCode" to widgetCode, "state" to state, "contentId" to contentId, "e12" to e12,
            "pageType" to pageType, "pageId" to pageId, "execId" to execId, "type" to type,
            "element" to element, "content" to content, "goodsId" to goodsId, "title" to title,
            "pageName" to pageName, "actionName" to actionName, "extra" to extra, "fromName" to fromName,
            "actionType" to actionType, "fromPage" to fromPage, "extendParam" to extendParam,
            "status" to status, "sourceType" to sourceType, "payMode" to payMode, "e8" to e8,
            "secondaryPageId" to secondaryPageId, "pageKeyReplace" to pageKeyReplace,
            "windowNameReplace" to windowNameReplace, "adPlaceIdReplace" to adPlaceIdReplace, "id" to id,
            "scene" to scene, "desc" to desc, "objectId" to objectId, "contentName" to contentName,
            "ability" to ability, "eventType" to eventType, "eventName" to eventName,
            "sourceInfo" to sourceInfo, "vipState" to vipState, "elementName" to elementName, "P" to P,
            "T" to T, "R" to R, "O" to O, "eventPageName" to eventPageName, "eventZoneId" to eventZoneId,
            "goodsName" to goodsName, "widget" to widget, "categoryName" to categoryName, "sex" to sex,
            "act_id" to act_id, "object_name" to object_name, "Encrypt" to Encrypt,
            "scene_name" to scene_name, "vipStatusParam" to vipStatusParam,
            "wallpaperType" to wallpaperType, "from_page" to from_page, "objectType" to objectType,
            "uuidField" to uuidField, "sceneId" to sceneId, "pos" to pos, "videoId" to videoId,
            "unionConfigId" to unionConfigId, "themeId" to themeId, "position" to position,
            "objectCategory" to objectCategory, "objectWeb" to objectWeb, "curPage" to curPage,
            "lastPage" to lastPage, "scrPackageName" to scrPackageName,
            "fromPackageName" to fromPackageName, "pageInfo" to pageInfo, "instance" to instance,
            "from" to from, "widgetId" to widgetId, "buttonTypeReplace" to buttonTypeReplace, "p3" to p3,
            "p4" to p4, "eventChildType" to eventChildType, "eventBackInfo" to eventBackInfo,
            "idName" to idName, "wallPageShowFrom" to wallPageShowFrom,
            "trackElementContent" to trackElementContent, "scene_id" to scene_id, "item_id" to item_id,
            "activityCode" to activityCode, "activityName" to activityName,
            "titleConfigJson" to titleConfigJson, "open" to open, "contentPlatform" to contentPlatform,
            "configId" to configId, "clickEvent" to clickEvent, "orderType" to orderType,
            "resourceId" to resourceId, "adState" to adState, "apSimpleT" to apSimpleT,
            "apSimpleC" to apSimpleC, "apSimpleA" to apSimpleA, "C" to C, "remark" to remark,
            "listType" to listType, "unlocks" to unlocks, "mustSelectionNumber" to mustSelectionNumber,
            "borderName" to borderName, "sub1" to sub1, "sub2" to sub2, "eventHandle" to eventHandle,
            "eventArea" to eventArea, "widgetID" to widgetID, "payScene" to payScene,
            "productTypeReplace" to productTypeReplace, "eventValue" to eventValue,
            "contentInfo" to contentInfo, "param1" to param1, "param1Value" to param1Value,
            "param2Value" to param2Value, "param3" to param3, "wallpaperId" to wallpaperId,
            "isOpenWall" to isOpenWall, "classification" to classification, "samsungFlag" to samsungFlag,
            "interval" to interval, "code" to code, "reportContext" to reportContext,
            "errorDescribe" to errorDescribe, "sourceId" to sourceId, "extParam" to extParam,
            "videoName" to videoName, "productId" to productId, "resId" to resId,
            "event_param_download_entrance" to event_param_download_entrance,
            "event_param_module_id" to event_param_module_id,
            "event_param_page_tag" to event_param_page_tag, "mPageId" to mPageId,
            "mPageIdName" to mPageIdName, "mTouchName" to mTouchName, "mThemeId" to mThemeId, "typ" to typ,
            "action2" to action2, "apSimpleP" to apSimpleP, "e9" to e9, "elementContent" to elementContent,
            "wallpaperName" to wallpaperName, "buttonName" to buttonName, "locationType" to locationType,
            "pageLabel" to pageLabel, "countType" to countType, "focusContent" to focusContent,
            "progress" to progress, "label" to label, "pageTag" to pageTag, "moduleName" to moduleName,
            "currentPageTag" to currentPageTag, "contentLabel" to contentLabel,
            "targetObjectType" to targetObjectType, "unlockNeedQty" to unlockNeedQty,
            "selectedQty" to selectedQty, "selectedFrameType" to selectedFrameType, "styleId" to styleId,
            "objectName" to objectName, "objectCode" to objectCode, "phase" to phase, "style" to style,
            "iconName" to iconName, "unlockStep" to unlockStep, "text" to text,
            "orderInPage" to orderInPage, "orderDesc" to orderDesc, "remindTime" to remindTime,
            "field1" to field1, "userType" to userType, "lastStep" to lastStep, "widgetType" to widgetType,
            "thedate" to thedate, "day_code" to day_code, "theinformation" to theinformation,
            "city_name" to city_name, "way" to way, "siteType" to siteType, "areaType" to areaType,
            "elementId" to elementId, "corner" to corner, "four_attr" to four_attr,
            "from_type" to from_type, "intervalType" to intervalType, "pageTitle" to pageTitle,
            "finalUrl" to finalUrl, "btnName" to btnName, "btnResult" to btnResult,
            "widgetCodeUrl" to widgetCodeUrl, "widgetTitle" to widgetTitle, "fatherCode" to fatherCode,
            "payType" to payType, "wordId" to wordId, "trigger" to trigger, "themeColum" to themeColum,
            "theme" to theme, "widget_category" to widget_category, "adGroup" to adGroup,
            "adScene" to adScene, "param2" to param2, "mediaId" to mediaId,
            "actionId" to actionId, "categoryId" to categoryId, "execVipFeatures" to execVipFeatures, "unlockWay" to unlockWay,
            "size" to size, "widgetIdIn" to widgetIdIn, "widgetLayoutIdIn" to widgetLayoutIdIn, "location" to location,
            "activityEnter" to activityEnter, "orderId" to orderId,
        ).forEach { (key, value) -> if (value != null && value != "") jsonObject.put(key, value) }
        // The object is returned mutable, so a caller can add keys before passing it to track2 or
        // its aliases.
        return jsonObject
    }

    /**
     * Every sending path ends here. track, trackEvent and report forward their arguments
     * unchanged. The defaulted overload joins its name parts and takes the first non-null params
     * object. For example, track2(pageId = "home", event = "_show", params = p) sends "home_show"
     * with p, and an empty JSONObject is sent when all four objects are null.
     */
    fun track2(path: String, busParams: JSONObject) {
        // The message is built by string concatenation, so busParams is rendered with its
        // toString() before the SDK call. The second argument comes from a separate decrypt call.
        Tag.logWithTag(
            StringCrypto.decrypt("") + path + StringCrypto.decrypt("") + busParams,
            StringCrypto.decrypt("")
        )
        // path is used as the event name and busParams as its properties for the SDK singleton's
        // track.
        SensorsDataAPI.sharedInstance().track(path, busParams)
    }

    // The names callers use for track2: each sends the event through the analytics SDK as track2 does.
    fun track(eventName: String, eventMap: JSONObject) = track2(eventName, eventMap)
    /**
     * These take exactly a String and a JSONObject, so the positional call resolves to the
     * two-argument track2. It cannot match the defaulted overload, whose second parameter is a
     * String.
     */
    fun trackEvent(path: String, busParams: JSONObject) = track2(path, busParams)
    fun report(path: String, busParams: JSONObject) = track2(path, busParams)

    /** track2 under the argument names other callers give: each passes one event name and one set of params. */
    fun track2(
        pageId: String = "", objectCode: String = "", e: String = "", event: String = "", eventName: String = "",
        pageKey: String = "", p1: JSONObject? = null, params: JSONObject? = null, o: JSONObject? = null,
        parameterValues: JSONObject? = null,
    ) = track2(pageId + objectCode + e + event + eventName + pageKey, p1 ?: params ?: o ?: parameterValues ?: JSONObject())

    // The names callers use for buildParams, with the fields they pass.
    fun buildWidgetScaleParams(
        rule_text: String = "", group: String = "", page: String? = "", managerFeedAdPositionType: String = "",
        category: String = "", action: Any? = null, state: Any? = null, content: Any? = null, size: Any? = null,
        from: Any? = null, widgetCode: Any? = null,
    ) = buildParams(
        rule_text, group, page, managerFeedAdPositionType, category, action = action, state = state,
        content = content, size = size, from = from, widgetCode = widgetCode
    )

    /**
     * Only the four leading strings and action are filled, and every other buildParams field keeps
     * its default. The result therefore holds at most five entries.
     */
    fun buildEventData(
        rule_text: String = "", group: String = "", page: String? = "", managerFeedAdPositionType: String = "",
        action: Any? = null,
    ) = buildParams(rule_text, group, page, managerFeedAdPositionType, action = action)

    /**
     * The two widget ids are passed by name because they sit near the end of buildParams' list.
     * For example, widgetIdIn = 7 with widgetLayoutIdIn = null adds only widgetIdIn: 7 beyond the
     * leading strings.
     */
    fun wwParams2(
        rule_text: String = "", group: String = "", page: String? = "", managerFeedAdPositionType: String = "",
        widgetLayoutIdIn: Any? = null, widgetIdIn: Any? = null,
    ) = buildParams(
        rule_text, group, page, managerFeedAdPositionType, widgetLayoutIdIn = widgetLayoutIdIn, widgetIdIn = widgetIdIn
    )

    /**
     * wallpaperId is the single extra field. An empty-string wallpaperId is dropped like any other
     * tail value.
     */
    fun createEventParams(
        rule_text: String = "", group: String = "", page: String? = "", managerFeedAdPositionType: String = "",
        wallpaperId: Any? = null,
    ) = buildParams(rule_text, group, page, managerFeedAdPositionType, wallpaperId = wallpaperId)

    /**
     * content is forwarded by name. An empty JSONObject is still put, since only null and "" are
     * filtered.
     */
    fun buildEvent(
        rule_text: String = "", group: String = "", page: String? = "", managerFeedAdPositionType: String = "",
        content: Any? = null,
    ) = buildParams(rule_text, group, page, managerFeedAdPositionType, content = content)

    /**
     * Inside this function, page refers to the String? parameter, which is forwarded as
     * buildParams' page; location is the only extra field.
     */
    fun page(
        rule_text: String = "", group: String = "", page: String? = "", managerFeedAdPositionType: String = "",
        location: Any? = null,
    ) = buildParams(rule_text, group, page, managerFeedAdPositionType, location = location)

    /**
     * Every argument is required, and the strings may be null. Nine of them become "" through ?:,
     * while page and eventId go through as null; either way they end up as skipped fields. For
     * example, getContext(null, "g", null, null, null, null, 3, null, null, null, null, -1L, null)
     * yields only the group entry and show_num 3.
     */
    fun getContext(
        rule_text: String?, group: String?, page: String?, managerFeedAdPositionType: String?, category: String?,
        request_id: String?, show_num: Int, day_task_id: String?, query: String?, eventId: String?,
        externalCustomEventId: String?, task_id: Long, event: String?,
    ) = buildParams(
        rule_text ?: "", group ?: "", page, managerFeedAdPositionType ?: "", category ?: "", request_id ?: "",
        show_num, day_task_id ?: "", query ?: "", eventId, externalCustomEventId ?: "", task_id, event ?: ""
    )
}
