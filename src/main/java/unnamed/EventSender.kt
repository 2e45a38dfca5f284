/*
 * Builds an event from a name, a JSON payload and a callback, and passes it to the inherited send.
 * sendEvent always uses the name that was decrypted once when the object was constructed.
 */
package unnamed

import org.json.JSONObject

class EventSender: BaseReporter() {
    private val eventName = StringCrypto.decrypt("")

    private fun dispatchEvent(
        name: String,
        params: JSONObject?,
        callback: EventBuilderHost.JsonCallback?,
        ignoreStats: Boolean = false
    ) {
        val eventBuilder = EventBuilderHost.EventBuilder()
        eventBuilder.setEventName(toEventName(name))
            .setPayload(params?: JSONObject())
        eventBuilder.setCallback(callback)
        send(eventBuilder, ignoreStats)
    }
    override fun getEventName(): String = StringCrypto.decrypt("")

    fun sendEvent(params: JSONObject, callback: EventBuilderHost.JsonCallback) {
        dispatchEvent(eventName, params, callback)
    }
}
