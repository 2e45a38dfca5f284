package unnamed

/** The device status (StorageState) under the name DeviceStatusMonitor uses. */
typealias DeviceStatus = StorageState
