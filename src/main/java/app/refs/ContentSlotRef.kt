package app.refs

import java.lang.ref.WeakReference

/** A weak reference to the screen's saveable state holder, kept by the back-stack view model. */
class ContentSlotRef(slot: Any?) {
    val value = WeakReference(slot)
}
