package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.api.configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contact phone that the detail pages wrap in their own dial link, and the hosts a document may be downloaded from. */
@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {

    @Test
    fun phoneOfContactTextIsTheDisplayNumberOnly() {
        assertEquals("(970) 586-1242", "Call 970-586-1242 for road conditions".formatPhoneToLinks())
        assertEquals("(970) 586-1242", "(970) 586-1242".formatPhoneToLinks().formatPhoneToLinks())
        assertEquals("", "Ask a ranger".formatPhoneToLinks())
    }

    @Test
    fun downloadsOnlyFromTheConfiguredBackendAndTheKnownHosts() {
        assertTrue(FileUtils.isHostAllowed(configuration.BASE_URL + "/maps/arapaho-tree-cutting-areas.pdf"))
        assertTrue(FileUtils.isHostAllowed("https://www.example.org/a.pdf"))
        assertFalse(FileUtils.isHostAllowed("http://files.example.net/maps/a.pdf"))
    }
}
