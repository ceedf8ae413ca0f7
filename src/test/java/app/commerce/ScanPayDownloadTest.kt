package app.commerce

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Scan-and-pay data download: the backend's files are saved and then serve the campground's sites, rates and site passes. */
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

    /** A facilities row of five fields (no facility type) still gives the campground, and the files after it are read. */
    @Test
    fun facilitiesRowOfFiveFieldsGivesTheCampground() {
        ZipOutputStream(MyApplication.appContext.getFileStreamPath("campingspdb.zip").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("facilities.csv"))
            zip.write("\"232463\",\"Moraine Park Campground\",\"24\",\"0.0\",\"0.0\"".toByteArray())
            zip.putNextEntry(ZipEntry("taxschedules.csv"))
            zip.write("\"1\",\"232463\",\"STATE\",\"Yearly\",\"0.05\",\"2026-01-01T00:00:00Z\",\"2030-12-31T00:00:00Z\"".toByteArray())
        }
        val data = ScanAndPayAPIImpl().getData("232463")
        assertEquals("Moraine Park Campground", data.campground?.facilityName)
        assertEquals(listOf("STATE"), data.taxes?.map { it.siteType })
    }
}
