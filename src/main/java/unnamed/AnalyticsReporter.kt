/*
 * Turns calls for named requests into EventBuilderHost.EventBuilder objects and hands each one to
 * sendRequest together with a send-now flag. Most request names come from a block of string fields
 * filled by StringCrypto.decrypt when the reporter is constructed; the rest come from string
 * literals or from the caller. A name reaches the builder in one of two ways: wrapEventName
 * applied to a single name, or joinEventName applied to a first part decrypted at call time plus
 * one of the fields. Params are the caller's JSONObject, a new empty one, or a one-key object
 * built from an Int, and every request registers the caller's JsonCallback before it is handed
 * off.
 */
package unnamed

import org.json.JSONObject

/**
 * getPath is the only member this class overrides; the naming and sending calls used below are
 * called without a receiver and are not defined in this class.
 */
class AnalyticsReporter : BaseReporter() {
    /**
     * All of these fields are set while the reporter is being constructed, in declaration order,
     * so creating one instance makes 100 StringCrypto.decrypt calls before any request method can
     * run. After that, request methods read the stored strings instead of decrypting per call,
     * apart from the joined-name first parts and the one-key param keys, which are decrypted
     * inside the methods each time.
     */
    private val eventParam1 = StringCrypto.decrypt("")
    private val eventParam2 = StringCrypto.decrypt("")
    private val eventParam3 = StringCrypto.decrypt("")
    private val eventParam4 = StringCrypto.decrypt("")
    private val eventParam5 = StringCrypto.decrypt("")
    private val eventParam6 = StringCrypto.decrypt("")
    private val eventParam7 = StringCrypto.decrypt("")
    private val eventParam8 = StringCrypto.decrypt("")
    private val eventParam9 = StringCrypto.decrypt("")
    private val eventParam10 = StringCrypto.decrypt("")
    private val eventParam11 = StringCrypto.decrypt("")
    private val eventParam12 = StringCrypto.decrypt("")
    private val eventParam13 = StringCrypto.decrypt("")
    private val eventParam14 = StringCrypto.decrypt("")
    private val eventParam15 = StringCrypto.decrypt("")
    /**
     * This is the only field in the block declared with var; sendEvent16 reads it when it is
     * called, so the name it sends is whatever the field holds at that moment.
     */
    private var eventParam16 = StringCrypto.decrypt("")
    private val eventParam17 = StringCrypto.decrypt("")
    private val eventParam18 = StringCrypto.decrypt("")
    private val eventParam19 = StringCrypto.decrypt("")
    private val eventParam20 = StringCrypto.decrypt("")
    private val eventParam21 = StringCrypto.decrypt("")
    private val eventParam22 = StringCrypto.decrypt("")
    private val eventParam23 = StringCrypto.decrypt("")
    private val eventParam24 = StringCrypto.decrypt("")
    private val eventParam25 = StringCrypto.decrypt("")
    private val eventParam26 = StringCrypto.decrypt("")
    private val eventParam27 = StringCrypto.decrypt("")
    private val eventParam28 = StringCrypto.decrypt("")
    private val eventParam29 = StringCrypto.decrypt("")
    private val eventParam30 = StringCrypto.decrypt("")
    private val eventParam31 = StringCrypto.decrypt("")
    private val eventParam32 = StringCrypto.decrypt("")
    private val eventParam33 = StringCrypto.decrypt("")
    private val eventParam34 = StringCrypto.decrypt("")
    private val eventParam35 = StringCrypto.decrypt("")
    private val eventParam36 = StringCrypto.decrypt("")
    private val eventParam37 = StringCrypto.decrypt("")
    private val eventParam38 = StringCrypto.decrypt("")
    private val eventParam39 = StringCrypto.decrypt("")
    private val eventParam40 = StringCrypto.decrypt("")
    private val eventParam41 = StringCrypto.decrypt("")
    private val eventParam42 = StringCrypto.decrypt("")
    private val eventParam43 = StringCrypto.decrypt("")
    private val eventParam44 = StringCrypto.decrypt("")
    private val eventParam45 = StringCrypto.decrypt("")
    private val eventParam46 = StringCrypto.decrypt("")
    private val eventParam47 = StringCrypto.decrypt("")
    private val eventParam48 = StringCrypto.decrypt("")
    private val eventParam49 = StringCrypto.decrypt("")
    private val eventParam50 = StringCrypto.decrypt("")
    private val eventParam51 = StringCrypto.decrypt("")
    private val eventParam52 = StringCrypto.decrypt("")
    private val eventParam53 = StringCrypto.decrypt("")
    private val eventParam54 = StringCrypto.decrypt("")
    private val eventParam55 = StringCrypto.decrypt("")
    private val eventParam56 = StringCrypto.decrypt("")
    private val eventParam57 = StringCrypto.decrypt("")
    private val eventParam58 = StringCrypto.decrypt("")
    private val eventParam59 = StringCrypto.decrypt("")
    private val eventParam60 = StringCrypto.decrypt("")
    private val eventParam61 = StringCrypto.decrypt("")
    private val eventParam62 = StringCrypto.decrypt("")
    private val eventParam63 = StringCrypto.decrypt("")
    private val eventParam64 = StringCrypto.decrypt("")
    private val eventParam65 = StringCrypto.decrypt("")
    private val eventParam66 = StringCrypto.decrypt("")
    private val eventParam67 = StringCrypto.decrypt("")
    private val eventParam68 = StringCrypto.decrypt("")
    private val eventParam69 = StringCrypto.decrypt("")
    private val eventParam70 = StringCrypto.decrypt("")
    private val eventParam71 = StringCrypto.decrypt("")
    private val eventParam72 = StringCrypto.decrypt("")
    private val eventParam73 = StringCrypto.decrypt("")
    private val eventParam74 = StringCrypto.decrypt("")
    private val eventParam75 = StringCrypto.decrypt("")
    private val eventParam76 = StringCrypto.decrypt("")
    private val eventParam77 = StringCrypto.decrypt("")
    private val eventParam78 = StringCrypto.decrypt("")
    private val eventParam79 = StringCrypto.decrypt("")
    private val eventParam80 = StringCrypto.decrypt("")
    private val eventParam81 = StringCrypto.decrypt("")
    private val eventParam82 = StringCrypto.decrypt("")
    private val eventParam83 = StringCrypto.decrypt("")
    private val eventParam84 = StringCrypto.decrypt("")
    private val eventParam85 = StringCrypto.decrypt("")
    private val eventParam86 = StringCrypto.decrypt("")
    private val eventParam87 = StringCrypto.decrypt("")
    private val eventParam88 = StringCrypto.decrypt("")
    private val eventParam89 = StringCrypto.decrypt("")
    private val eventParam90 = StringCrypto.decrypt("")
    private val eventParam91 = StringCrypto.decrypt("")
    private val eventParam92 = StringCrypto.decrypt("")
    private val eventParam93 = StringCrypto.decrypt("")
    private val eventParam94 = StringCrypto.decrypt("")
    private val eventParam95 = StringCrypto.decrypt("")
    private val eventParam96 = StringCrypto.decrypt("")
    private val eventParam97 = StringCrypto.decrypt("")
    private val eventParam98 = StringCrypto.decrypt("")
    private val eventParam99 = StringCrypto.decrypt("")
    private val eventParam100 = StringCrypto.decrypt("")

    /**
     * This is the common path for the one-line request methods. A null json is replaced by a new
     * empty JSONObject, so the builder never gets null params, and the name always goes through
     * wrapEventName. sendNow defaults to true, and no caller in this class passes it, so every
     * request routed through here uses true.
     */
    private fun postEvent(
        name: String,
        json: JSONObject? = null,
        callback: EventBuilderHost.JsonCallback,
        sendNow: Boolean = true
    ) {
        // A new builder is created for each request, so no name, params or callback carry over
        // from one call to the next.
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(name)).setParams(json ?: JSONObject())
        builder.setCallback(callback)
        // Name, params and callback are all set before this hand-off, and sendNow is passed to
        // sendRequest unchanged.
        sendRequest(builder, sendNow)
    }

    /**
     * Uses the joined-name form: a first part decrypted on every call is joined with eventParam76
     * and passed to setName without wrapEventName. postEvent can't build this shape because it
     * always wraps the name it is given.
     */
    fun sendEvent76(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam76)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Uses the same joined-name form as sendEvent76, with eventParam28 as the second part; the
     * caller's json becomes the params with nothing added.
     */
    fun sendAppStopEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam28)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Decrypts its literal on every call instead of keeping the result in a field the way the
     * request names are kept.
     */
    override fun getPath(): String {
        return StringCrypto.decrypt("")
    }

    /**
     * Builds inline the same request that postEvent(eventParam65, json, callback) would build: a
     * wrapped name, the caller's params and a true send-now flag.
     */
    fun sendEvent65(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam65)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Takes no params from the caller; the request carries a new empty JSONObject, which matches
     * what postEvent does when json is null.
     */
    fun sendEvent32(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam32)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Uses the same no-params, wrapped-name pattern as sendEvent32, with eventParam64 as the name.
     */
    fun sendEvent64(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam64)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Delegates to postEvent; json can't be null here, so postEvent's empty-object fallback never
     * applies.
     */
    fun sendEvent68(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam68, json, callback)
    }

    /**
     * The name comes from eventParam18 passed through wrapEventName, and the caller's object
     * becomes the params unchanged.
     */
    fun sendSearchEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam18)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Passes null, so postEvent substitutes an empty JSONObject; the name comes from eventParam73.
     */
    fun sendShareEvent(callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam73, null, callback)
    }

    /**
     * Built inline with the wrapped eventParam46 name; the result is the same as routing json and
     * callback through postEvent.
     */
    fun sendLikeEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam46)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with eventParam90 as the second part; the first part is decrypted again on
     * each call rather than stored.
     */
    fun sendEvent90(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam90)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Sends the wrapped eventParam82 name with a new empty params object and a true flag.
     */
    fun sendEvent82(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam82)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * A thin forwarder: postEvent wraps eventParam54 and sends the caller's json with a true flag.
     */
    fun sendEvent54(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam54, json, callback)
    }

    /**
     * Joined-name form with no caller params: the joined name is paired with a new empty
     * JSONObject.
     */
    fun sendEvent79(callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam79)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Uses the same wrapped-name, empty-params pattern as sendEvent82, here for eventParam59.
     */
    fun sendEvent59(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam59)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent61(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam61)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Routed through postEvent, so the result is identical to building the request inline with
     * wrapEventName(eventParam71).
     */
    fun sendEvent71(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam71, json, callback)
    }

    fun sendEvent62(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam62)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent85(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam85, json, callback)
    }

    /**
     * Passing null rather than an empty object has the same effect, because postEvent turns null
     * into a new JSONObject before setParams.
     */
    fun sendEvent45(callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam45, null, callback)
    }

    fun sendEvent49(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam49, json, callback)
    }

    fun sendEvent57(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam57)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form for eventParam87; because the name is not wrapped, this request can't be
     * moved onto postEvent without changing the name that is sent.
     */
    fun sendEvent87(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam87)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Wrapped eventParam20 with empty params; nothing from the caller besides the callback reaches
     * the builder.
     */
    fun sendEvent20(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam20)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent94(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam94, json, callback)
    }

    fun sendEvent44(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam44, json, callback)
    }

    fun sendEvent7(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam7)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent96(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam96)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent48(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam48, json, callback)
    }

    /**
     * Built inline with the wrapped eventParam4 name and the caller's json; the flag is true, as
     * in every method except sendEvent41.
     */
    fun sendEvent4(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam4)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form without params; the second part is eventParam92 and the params are a new
     * empty object.
     */
    fun sendEvent92(callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam92)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent70(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam70, json, callback)
    }

    fun sendEvent42(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam42, json, callback)
    }

    /**
     * Joined-name form with the caller's json; the second part is eventParam88.
     */
    fun sendEvent88(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam88)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent13(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam13)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Reads eventParam16 when called, and that is the only var field in the block, so the name
     * sent here can differ between calls if that field has been reassigned.
     */
    fun sendEvent16(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam16)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent23(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam23)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent36(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam36)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * The named argument skips json, so postEvent's default of null applies and the request goes
     * out with an empty JSONObject, the same as passing null explicitly as sendEvent45 does.
     */
    fun sendEvent100(callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam100, callback = callback)
    }

    fun sendEvent51(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam51)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent43(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam43, json, callback)
    }

    fun sendEvent83(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam83, json, callback)
    }

    fun sendEvent33(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam33)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent98(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam98, json, callback)
    }

    /**
     * The local json is just a new empty object, so this sends the same shape as the other
     * no-params wrapped requests.
     */
    fun sendEvent1(callback: EventBuilderHost.JsonCallback) {
        val json = JSONObject()
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam1)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent21(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam21)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent38(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam38)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent11(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam11)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Builds a one-key params object whose key is decrypted from a literal on each call and whose
     * value is index. For example, sendEvent3(callback = cb) sends that key with 0, and
     * sendEvent3(5, cb) sends it with 5; the name is the wrapped eventParam3.
     */
    fun sendEvent3(index: Int = 0, callback: EventBuilderHost.JsonCallback) {
        val json = JSONObject().apply {
            // The object is new, so after this put it holds exactly one entry.
            put(StringCrypto.decrypt(""), index)
        }
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam3)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with eventParam97 and the caller's json as params.
     */
    fun sendEvent97(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam97)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent55(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam55)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with eventParam78; the joined result goes to setName directly, with no
     * wrapping.
     */
    fun sendEvent78(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam78)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent19(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam19)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent52(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam52, json, callback)
    }

    fun sendEvent99(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam99, json, callback)
    }

    fun sendEvent67(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam67)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent66(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam66)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with eventParam74 as the second part and the caller's json unchanged.
     */
    fun sendEvent74(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam74)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Builds exactly the same request as sendEvent33: the same field, a wrapped name, empty params
     * and a true flag.
     */
    fun sendEvent33Alt(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam33)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent56(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam56)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent40(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam40)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent80(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam80)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent37(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam37)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent30(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam30)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent31(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam31)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Like sendEvent1, it names an empty local JSONObject and sends it with the wrapped
     * eventParam9 name.
     */
    fun sendEvent9(callback: EventBuilderHost.JsonCallback) {
        val json = JSONObject()
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam9)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Builds exactly the same request as sendEvent11 for the same json and callback.
     */
    fun sendEvent11Alt(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam11)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent29(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam29)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent60(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam60)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with eventParam89 and the caller's params.
     */
    fun sendEvent89(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam89)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent8(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam8)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent12(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam12)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent69(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam69, json, callback)
    }

    fun sendEvent50(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam50)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent86(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam86, json, callback)
    }

    fun sendEvent63(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam63)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent15(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam15)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Passes null, so the request carries an empty JSONObject under the wrapped eventParam72 name.
     */
    fun sendEvent72(callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam72, null, callback)
    }

    /**
     * Joined-name form with no params, using eventParam93 as the second part.
     */
    fun sendEvent93(callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam93)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent17(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam17)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent10(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam10)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * The caller chooses the name, and it still passes through wrapEventName. json comes before
     * name here, the same order postRequest uses, and both produce a wrapped name with a true
     * flag.
     */
    fun sendCustomEvent(json: JSONObject, name: String, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(name)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // The only request here that is not sent right away
    fun sendEvent41(callback: EventBuilderHost.JsonCallback) {
        // Built inline because it needs a joined name, which postEvent can't produce, and because
        // it passes false to sendRequest, a flag value no other method here uses.
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam41)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, false)
    }

    fun sendEvent53(callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam53, null, callback)
    }

    fun sendEvent35(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam35)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent95(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam95, json, callback)
    }

    fun sendEvent5(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam5)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent84(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam84, json, callback)
    }

    fun sendEvent58(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam58)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent24(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam24)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent14(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam14)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Has the same one-key shape and default index of 0 as sendEvent3, but takes its name from
     * eventParam2 instead of eventParam3. Each method decrypts its own key literal, so the two
     * keys are the same only if those literals are.
     */
    fun sendIndexEvent(index: Int = 0, callback: EventBuilderHost.JsonCallback) {
        val json = JSONObject().apply {
            put(StringCrypto.decrypt(""), index)
        }
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam2)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent81(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam81)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with eventParam91 and the caller's json.
     */
    fun sendEvent91(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam91)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent39(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam39)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent47(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam47, json, callback)
    }

    /**
     * Passes null, so postEvent sends an empty JSONObject under the wrapped eventParam6 name.
     */
    fun sendEvent6(callback: EventBuilderHost.JsonCallback) {
        postEvent(eventParam6, null, callback)
    }

    // Picks the request name by the app flag
    fun sendFlaggedEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        // AppFlags.isEnabled() is read on every call, so a change to the flag affects the next
        // request. If the flag is enabled, eventParam75 is used; otherwise eventParam27. Either
        // one becomes the second part of the joined name.
        val name = if (AppFlags.isEnabled()) eventParam75 else eventParam27
        val eventName = joinEventName(StringCrypto.decrypt(""), name)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent34(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam34)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    fun sendEvent22(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam22)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Joined-name form with no params, using eventParam77 as the second part.
     */
    fun sendEvent77(callback: EventBuilderHost.JsonCallback) {
        val eventName = joinEventName(StringCrypto.decrypt(""), eventParam77)
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(eventName).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    /**
     * Builds exactly the same request as sendEvent17: the wrapped eventParam17 name, empty params
     * and a true flag.
     */
    fun sendEvent17Alt(callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(eventParam17)).setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // The content requests below have no hidden request name in this file: each is named after its method.

    fun fetchAdConfig(callback: EventBuilderHost.JsonCallback) = postEvent("fetchAdConfig", null, callback)

    /**
     * Each literal still goes through wrapEventName in postEvent, so the name that is sent is the
     * wrapped form rather than the bare method name. This group passes null, so each request
     * carries a new empty JSONObject.
     */
    fun fetchAdOpenState(callback: EventBuilderHost.JsonCallback) = postEvent("fetchAdOpenState", null, callback)

    fun fetchMainTab(callback: EventBuilderHost.JsonCallback) = postEvent("fetchMainTab", null, callback)

    fun fetchPlatformInfo(callback: EventBuilderHost.JsonCallback) = postEvent("fetchPlatformInfo", null, callback)

    fun requestReward(callback: EventBuilderHost.JsonCallback) = postEvent("requestReward", null, callback)

    fun sendBatchEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendBatchEvent", null, callback)

    fun sendCrashEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendCrashEvent", null, callback)

    fun sendDoubleTapEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendDoubleTapEvent", null, callback)

    fun sendFlingEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendFlingEvent", null, callback)

    fun sendHistogramEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendHistogramEvent", null, callback)

    fun sendLoginEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendLoginEvent", null, callback)

    fun sendLogoutEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendLogoutEvent", null, callback)

    fun sendMarkerEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendMarkerEvent", null, callback)

    fun sendSnapshotEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendSnapshotEvent", null, callback)

    fun sendSummaryEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendSummaryEvent", null, callback)

    fun sendUnfollowEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendUnfollowEvent", null, callback)

    fun sendViewEvent(callback: EventBuilderHost.JsonCallback) = postEvent("sendViewEvent", null, callback)

    /**
     * From here on, these methods pass the caller's json through unchanged as params, and each
     * uses postEvent's default true flag.
     */
    fun queryWeather(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("queryWeather", json, callback)

    fun requestTagGroups(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("requestTagGroups", json, callback)

    fun requestWallPapers(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("requestWallPapers", json, callback)

    fun sendAgeEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendAgeEvent", json, callback)

    fun sendAppStartEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendAppStartEvent", json, callback)

    fun sendDropEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendDropEvent", json, callback)

    /**
     * The literal is this method's own name and has no link to the numbered sendEventN methods
     * above, which take their names from fields.
     */
    fun sendEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendEvent", json, callback)

    fun sendGravityEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendGravityEvent", json, callback)

    fun sendJsonRequest(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendJsonRequest", json, callback)

    fun sendOfflineEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendOfflineEvent", json, callback)

    fun sendPurchaseEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendPurchaseEvent", json, callback)

    fun sendStartupEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendStartupEvent", json, callback)

    fun sendTraceEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendTraceEvent", json, callback)

    fun sendWallpaperEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendWallpaperEvent", json, callback)

    fun sendWallpaperStatEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("sendWallpaperStatEvent", json, callback)

    fun uploadEvent(json: JSONObject, callback: EventBuilderHost.JsonCallback) = postEvent("uploadEvent", json, callback)

    /**
     * org.json's put changes the JSONObject it is called on and returns that same object, so the
     * caller's json gains a tag entry before it is sent, replacing any existing tag, and the
     * caller still sees that entry afterwards. For example, {"a":1} with tag "x" is sent as
     * {"a":1,"tag":"x"}.
     */
    fun sendWallPaperTypeEvent(json: JSONObject, tag: String, callback: EventBuilderHost.JsonCallback) =
        postEvent("sendWallPaperTypeEvent", json.put("tag", tag), callback)

    /**
     * The caller supplies the name and postEvent wraps it, so for the same arguments this builds
     * the same request as sendCustomEvent.
     */
    fun postRequest(json: JSONObject, name: String, callback: EventBuilderHost.JsonCallback) =
        postEvent(name, json, callback)
}
