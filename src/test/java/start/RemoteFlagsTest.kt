/*
 * Feeds a flag file to the splash start-up and checks what BaseRemoteConfigActivity and
 * LotteryHost make of the banner flag. startWithFlags points the r1s.flags property at a temporary
 * JSON file and clears the static client and title, so each start reads the flags afresh. It then
 * sets up SplashActivity, and @After removes the property so it does not reach later tests.
 */
package start

import app.campground.detail.BaseRemoteConfigActivity
import app.lottery.LotteryHost
import com.seltalor.r1smobile.activities.SplashActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The remote flag `mobile-banner-announcement`, read at start, becomes the home screen's announcement. */
@RunWith(RobolectricTestRunner::class)
class RemoteFlagsTest {
    private fun startWithFlags(json: String) {
        val file = File.createTempFile("flags", ".json").apply { writeText(json); deleteOnExit() }
        System.setProperty("r1s.flags", file.path)
        BaseRemoteConfigActivity.ldClient = null
        BaseRemoteConfigActivity.bannerTitle = null
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    @After
    fun clear() {
        System.clearProperty("r1s.flags")
    }

    @Test
    fun bannerFlagBecomesTheAnnouncementWithItsTextDecoded() {
        // The third element is URL-encoded HTML that decodes to Paths are <b>closed</b>, and its
        // tags are expected to be dropped. The fifth element becomes the link text.
        startWithFlags("""{"mobile-banner-announcement": ["site-wide", "Trail work", "Paths%20are%20%3Cb%3Eclosed%3C%2Fb%3E", "/alerts", "Read more"]}""")
        assertEquals("Trail work", BaseRemoteConfigActivity.bannerTitle)
        assertEquals("Paths are closed", BaseRemoteConfigActivity.bannerText)
        val host = LotteryHost()
        assertTrue(host.shouldShowAnnouncement(RuntimeEnvironment.getApplication()))
        assertEquals("Read more", host.state.value.linkText)
    }

    @Test
    fun aShortOrMissingFlagShowsNoAnnouncement() {
        // With only two elements there is a title but no text, and no announcement may show.
        startWithFlags("""{"mobile-banner-announcement": ["site-wide", "Only a title"]}""")
        assertFalse(LotteryHost().shouldShowAnnouncement(RuntimeEnvironment.getApplication()))
    }
}
