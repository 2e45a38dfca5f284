package unnamed

/** Another name under which callers take the answer of a content request ([EventBuilderHost.JsonCallback]). */
interface JsonCallbackHolder {
    interface JsonResponseListener : EventBuilderHost.JsonCallback
}
