package unnamed

/** Posted by DeviceStatusMonitor with the keys of the device states that changed; callers name the list variously. */
class DeviceStatusEvent(val changedKeys: List<String>) {
    val statuses get() = changedKeys
    val status get() = changedKeys
    val tags get() = changedKeys
    val statusList get() = changedKeys

    fun statusList() = changedKeys

    fun statusTypes() = changedKeys
}
