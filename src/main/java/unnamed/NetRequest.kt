package unnamed

/** A request of the app's network (BaseRequest is one): dispatch() sends it; its answer comes through [JsonCallback], the content requests' callback. */
interface NetRequest {
    fun dispatch()

    interface JsonCallback : EventBuilderHost.JsonCallback
}
