/*
 * The host's part of a test, before the Application starts: the device's keystore (host.AndroidKeyStore) and the
 * backend stand-in on 127.0.0.1 that the app's configuration points at.
 */
package host

import backend.Backend
import org.junit.AfterClass
import org.junit.BeforeClass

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

/** Base of the test classes whose Application talks to the backend: the host starts before the class's tests. */
abstract class HostTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() = startHost()
    }
}

/** Base of the test classes that start the backend once Robolectric runs (tickets' openScreen): the port is reserved first. */
abstract class ReservedHostTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() = reserveHost()

        @JvmStatic
        @AfterClass
        fun stop() = Backend.stop()
    }
}
