package unnamed

/** The user-info event, under the name the detail adapters hear it by: they redraw their locks when it comes. */
typealias BusEvent = UserInfoEvent
