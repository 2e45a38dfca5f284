package unnamed

/** Another name under which callers take the answer of a content request ([EventBuilderHost.JsonCallback]). */
interface RequestCallbacks {
    interface JsonCallback : EventBuilderHost.JsonCallback
}
