package app.commerce

import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** Scan-and-pay data download (job 10): the backend's files are saved and then serve the campground's sites, rates and site passes. */
@RunWith(RobolectricTestRunner::class)
class ScanPayDownloadTest : HostTest() {
    @Test
    fun downloadedFilesServeSitesRatesAndSitePasses() = runBlocking {
        val api = ScanAndPayAPIImpl()
        api.downloadAndSaveScanAndPayData()
        val data = api.getData("232463")
        assertEquals(listOf("A12", "A13"), data.cyravia?.map { it.campsiteId })
        assertEquals(30.0, api.getDataFeeTemplate("A12", data)?.perNight ?: 0.0, 1e-9)
        assertEquals("Rocky Mountain National Park", api.getOfflineSitePassFacilities().facilities.first().name)
    }
}
