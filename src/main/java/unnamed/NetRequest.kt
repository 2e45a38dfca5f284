package unnamed

/** A request of the app's network; its answer comes through [JsonCallback], the content requests' callback. */
interface NetRequest {
    interface JsonCallback : EventBuilderHost.JsonCallback
}
