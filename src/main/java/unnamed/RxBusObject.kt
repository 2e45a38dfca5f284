package unnamed

import org.greenrobot.eventbus.EventBus

/** Tells the open pages (by an EventBus event, this object) that a payment starts, to dim what they show. */
object RxBusObject {
    fun updateAlpha() {
        EventBus.getDefault().post(this)
    }
}
