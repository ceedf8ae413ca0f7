package app.ui.layout

// Composition local read before a text input session is started
@JvmField
val textInputSessionKey = E0.T0_2(DefaultFactories.textInputSession)

suspend fun establishTextInputSession(
    nodeCoordinatesProvider: u0.p_2,
    block: B7.g_2
): Nothing {
    // Calling from a node that isn't attached throws IllegalArgumentException.
    require((nodeCoordinatesProvider as Q0.p_2).a.m) {
        "establishTextInputSession called from an unattached node"
    }
    val owner = o1.f_2.w(nodeCoordinatesProvider)
    val hostNode = o1.f_2.v(nodeCoordinatesProvider)
    val hostCompositionLocal = hostNode.u as M0.e_2
    // Only an absent value is accepted; any stored value fails the cast
    E0.d_2.O(hostCompositionLocal, textInputSessionKey) as Nothing?
    runInputSession(owner, block)
}

/**
 * Never returns normally; the session runs until it is cancelled or fails.
 */
suspend fun runInputSession(
    host: o1.f0_2,
    block: Function2<Any?, Any?, Any?>
): Nothing {
    (host as ComposeViewHost).startTextInputSession(block)
}
