package app.state

/** The bit mask of the interactions in progress: 1 focus, 2 hover, 4 press. */
class InteractionState {
    val flags = Flags()

    class Flags {
        var value = 0
            private set

        fun update(mask: Int) {
            value = mask
        }
    }
}
