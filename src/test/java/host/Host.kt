/*
 * The host's part of a test, before the Application starts: the device's keystore (host.AndroidKeyStore) and the
 * backend stand-in on 127.0.0.1 that the app's configuration points at.
 */
package host

import backend.Backend

/** The keystore and the backend, started now (the Application takes the backend's port from r1s.backend.port). */
fun startHost() {
    AndroidKeyStore.install()
    Backend.start()
}

/** The keystore and only the backend's port: the backend itself starts once Robolectric's Android runtime runs. */
fun reserveHost() {
    AndroidKeyStore.install()
    if (System.getProperty("r1s.backend.port") == null) {
        System.setProperty("r1s.backend.port", java.net.ServerSocket(0).use { it.localPort }.toString())
    }
}
