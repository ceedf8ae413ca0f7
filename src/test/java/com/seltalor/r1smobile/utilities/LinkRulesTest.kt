/*
 * Checks FileUtils.isHostAllowed against the configured backend base URL and against two other
 * hosts.
 */
package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.api.configuration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hosts a document may be downloaded from. */
@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {

    @Test
    fun downloadsOnlyFromTheConfiguredBackendAndTheKnownHosts() {
        assertTrue(FileUtils.isHostAllowed(configuration.BASE_URL + "/maps/arapaho-tree-cutting-areas.pdf"))
        assertFalse(FileUtils.isHostAllowed("https://www.example.org/a.pdf"))
        // Both are refused: an https link on one outside host and an http link on another.
        assertFalse(FileUtils.isHostAllowed("http://files.example.net/maps/a.pdf"))
    }
}
