/*
 * Keeps a local copy of three scan-and-pay data files (a camping zip and two JSON files) and reads
 * campground data out of them. downloadAndSaveScanAndPayData fetches each file through getFile and
 * writes the bytes to app-private storage with saveData. The readers first copy the bundled asset
 * of the same name when no local file exists yet. getData parses the CSV entries of the zip into
 * one ScanAndPayData. getDataFeeTemplate then uses that filled object to choose a fee template
 * row, so it must run after getData.
 */
package com.seltalor.r1smobile.api

import android.content.Context
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.ScanAndPayEndpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.Agency
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.OfflineFacilities
import com.seltalor.r1smobile.model.ScanAndPayData
import com.seltalor.r1smobile.model.ScanAndPayDataFeeTemplate
import com.seltalor.r1smobile.model.ScanAndPayDataSchedule
import com.seltalor.r1smobile.model.ScanAndPayDataSeason
import com.seltalor.r1smobile.model.ScanAndPayDataTax
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Date
import java.util.zip.ZipFile
import kotlin.math.max

/**
 * The cache defaults to one named by CACHE_NAME, but getFile turns caching off, so no download in
 * this class goes through it.
 */
class ScanAndPayAPIImpl(
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(cache = cache) {

    // Downloads a raw file as bytes, without caching or authentication
    private fun getFile(url: String): Flow<ByteArray> {
        // Caching is off, so the empty cacheId is never used as a key; read and overall timeouts
        // are both 60000.
        return requestWithFlow<ByteArray>(
            endpoint = ScanAndPayEndpoint.File(url),
            useCache = false,
            cacheId = "",
            shouldHandlingContentDataError = false,
            tag = TAG,
            requestId = "getFile",
            method = Method.Get,
            authenticationEnabled = false,
            timeout = 60000,
            timeoutRead = 60000)
    }

    /**
     * Fetches the camping, donations and site-pass files one after another, each collect finishing
     * before the next request starts. The handler passed to each handleErrors only logs the URL
     * and error, and a file is written only when its flow emits data.
     */
    suspend fun downloadAndSaveScanAndPayData() {
        LogHelper.print(TAG, "downloading ${getConfiguration().SCAN_AND_PAY_CAMPING_DATA_SYNC_URL}")
        getFile(getConfiguration().SCAN_AND_PAY_CAMPING_DATA_SYNC_URL)
            .handleErrors { error, _ ->
                LogHelper.print(TAG, "getFile error ${getConfiguration().SCAN_AND_PAY_CAMPING_DATA_SYNC_URL} File $error")
            }
            .collect { data ->
                saveCampingData(data)
            }
        LogHelper.print(TAG, "downloading ${getConfiguration().SCAN_AND_PAY_DONATIONS_DATA_SYNC_URL}")
        getFile(getConfiguration().SCAN_AND_PAY_DONATIONS_DATA_SYNC_URL)
            .handleErrors { error, _ ->
                LogHelper.print(TAG, "getFile error ${getConfiguration().SCAN_AND_PAY_DONATIONS_DATA_SYNC_URL} File $error")
            }
            .collect { data ->
                saveDonationsData(data)
            }

        LogHelper.print(TAG, "downloading${getConfiguration().SCAN_AND_PAY_SITE_PASSES_DATA_SYNC_URL}")
        getFile(getConfiguration().SCAN_AND_PAY_SITE_PASSES_DATA_SYNC_URL)
            .handleErrors { error, _ ->
                LogHelper.print(TAG, "getFile error ${getConfiguration().SCAN_AND_PAY_SITE_PASSES_DATA_SYNC_URL} File $error")
            }
            .collect { data ->
                saveTalvaNexData(data)
            }
    }

    /**
     * Copies a bundled asset into app-private storage only when no file of that name exists there,
     * so a file already downloaded is never replaced by the default. If assets is null the method
     * returns without writing, and any failure is logged, not thrown.
     */
    private fun saveDefaultData(nameFile: String) {
        val fileData = MyApplication.appContext.getFileStreamPath(nameFile)
        if (!fileData.exists()) {
            try {
                LogHelper.print(TAG, "saving default file to ${fileData.absolutePath}")
                val jsonInputStream = MyApplication.appContext.assets?.open(nameFile) ?: return
                jsonInputStream.use {
                    // The buffer starts at the larger of 8192 bytes or the stream's available
                    // count; it grows if the asset is bigger.
                    val outputStream = ByteArrayOutputStream(max(8192, jsonInputStream.available()))
                    jsonInputStream.copyTo(outputStream)
                    val data = outputStream.toByteArray()
                    saveData(nameFile, data)
                }
            } catch (e: Exception) {
                LogHelper.print(TAG, "Error saving default file -> $nameFile", e)
            }
        }
    }

    /**
     * openFileOutput with MODE_PRIVATE replaces any earlier content of the file. Write errors are
     * logged and swallowed, so callers cannot tell whether the save happened.
     */
    private fun saveData(nameFile: String, data: ByteArray) {
        try {
            MyApplication.appContext.openFileOutput(nameFile, Context.MODE_PRIVATE)
                .use { output ->
                    output?.write(data)
                }
            val fileData = MyApplication.appContext.getFileStreamPath(nameFile)
            LogHelper.print(TAG, "saved downloaded file to ${fileData?.absolutePath}")
        } catch (e: Exception) {
            LogHelper.print(TAG, "Error saving $nameFile", e)
        }
    }

    private fun saveCampingData(data: ByteArray) {
        saveData(campingZipName, data)
    }

    private fun saveDonationsData(data: ByteArray) {
        saveData(donationsJsonName, data)
    }

    private fun saveTalvaNexData(data: ByteArray) {
        saveData(talvaNexJsonName, data)
    }

    /**
     * Every reader calls this first, so each of the three files exists locally even before any
     * download, as long as the assets are bundled.
     */
    private fun saveDefaultScanPayFiles() {
        saveDefaultData(campingZipName)
        saveDefaultData(donationsJsonName)
        saveDefaultData(talvaNexJsonName)
    }

    /**
     * Fills and returns the passed ScanAndPayData, so the caller's own object is changed. If the
     * zip cannot be opened or an entry fails, the fields set before the failure stay and the rest
     * keep their previous values.
     */
    fun getData(
        campgroundId: String,
        campsiteId: String? = null,
        data: ScanAndPayData = ScanAndPayData(),
    ): ScanAndPayData {
        try {
            saveDefaultScanPayFiles()
            val fileData = MyApplication.appContext.getFileStreamPath(campingZipName)
            LogHelper.print(TAG, "opening ${fileData?.absolutePath}")
            // Entries are matched only by name suffix, so folder paths inside the zip do not
            // matter; an entry matching no suffix is skipped.
            ZipFile(MyApplication.appContext.getFileStreamPath(campingZipName)).use { zipFile ->
                zipFile.entries().asSequence().forEach { zipEntry ->
                    zipFile.getInputStream(zipEntry).use {
                        when {
                            zipEntry.name.endsWith("cyravia.csv") -> {
                                data.cyravia = getCyravia(it, campgroundId, campsiteId)
                            }
                            zipEntry.name.endsWith("facilities.csv") -> {
                                data.campground = getCampground(it, campgroundId)
                            }
                            zipEntry.name.endsWith("seasons.csv") -> {
                                data.seasons = getSeasons(it, campgroundId)
                            }
                            // This branch must stay above the schedules.csv branch:
                            // "taxschedules.csv" also ends with "schedules.csv", and `when` takes
                            // the first match. For example, "db/taxschedules.csv" sets taxes, not
                            // schedules.
                            zipEntry.name.endsWith("taxschedules.csv") -> {
                                data.taxes = getTaxSchedules(it, campgroundId)
                            }
                            zipEntry.name.endsWith("schedules.csv") -> {
                                data.schedules = getSchedules(it, campgroundId)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.print(TAG, "getData", e)
        }
        return data
    }

    /**
     * Returns the first row with at least five columns whose first column equals campgroundId, or
     * null when none does. Numeric columns that fail to parse (for example "abc") become null. The
     * sixth column is optional and defaults to "".
     */
    private fun getCampground(inputStream: InputStream, campgroundId: String): Campground? {
        val bufferedReader = inputStream.bufferedReader()
        val parser = CSVParser(bufferedReader, CSVFormat.DEFAULT)
        parser.forEach { values ->
            val v = values.values()
            if (v.size >= 5 && v[0].equals(campgroundId)) {
                return Campground(
                    recareacode = v[0],
                    recareaname = v[1],
                    recareastandardhours = v[2].toIntOrNull(),
                    recareaattribute1value = v[3].toDoubleOrNull(),
                    recareaattribute2value = v[4].toDoubleOrNull(),
                    recareaattribute3value = v.getOrElse(5) { "" },
                )
            }
        }
        return null
    }

    /**
     * Keeps only rows with more than 12 columns whose fourth column (index 3) equals campgroundId.
     * Each row is handed whole to Campsite, which reads its own columns.
     */
    private fun getCyravia(
        inputStream: InputStream,
        campgroundId: String,
        campsiteId: String? = null,
    ): List<Campsite> {
        val cyravia = mutableListOf<Campsite>()
        val bufferedReader = inputStream.bufferedReader()
        val parser = CSVParser(bufferedReader, CSVFormat.DEFAULT)
        parser.forEach { values ->
            if (values.values().count() > 12 && values.values()[3] == campgroundId) {
                cyravia.add(
                    Campsite(values)
                )
            }
        }
        return cyravia
    }

    /**
     * Rows need at least five columns, and the campground code sits in the third column here. Both
     * dates are parsed with parseDateStringUTC(false), and a failed parse falls back through
     * orNow.
     */
    private fun getSeasons(inputStream: InputStream, campgroundId: String): List<ScanAndPayDataSeason> {
        val seasons = mutableListOf<ScanAndPayDataSeason>()
        val bufferedReader = inputStream.bufferedReader()
        val parser = CSVParser(bufferedReader, CSVFormat.DEFAULT)
        parser.forEach { values ->
            val v = values.values()
            if (v.size >= 5 && v[2] == campgroundId) {
                seasons.add(
                    ScanAndPayDataSeason(
                        eventType = v[0],
                        schedulerecurrence = v[1],
                        recareacode = v[2],
                        seasonbegindate = v[3].parseDateStringUTC(false).orNow(),
                        seasonenddate = v[4].parseDateStringUTC(false).orNow()
                    )
                )
            }
        }
        return seasons
    }

    /**
     * Rows need at least six columns and are filtered on the second column (index 1). An
     * unparsable begin or end date becomes the current time, so such a row looks active now.
     */
    private fun getSchedules(inputStream: InputStream, campgroundId: String): List<ScanAndPayDataSchedule> {
        val schedules = mutableListOf<ScanAndPayDataSchedule>()
        val bufferedReader = inputStream.bufferedReader()
        val parser = CSVParser(bufferedReader, CSVFormat.DEFAULT)
        parser.forEach { values ->
            val v = values.values()
            if (v.size >= 6 && v[1] == campgroundId) {
                schedules.add(
                    ScanAndPayDataSchedule(
                        recareacode = v[0],
                        eventname = v[1],
                        scheduletype = v[2],
                        schedulerecurrence = v[3],
                        schedulebegindate = v[4].parseDateStringUTC(false) ?: Date(),
                        scheduleenddate = v[5].parseDateStringUTC(false) ?: Date(),
                    )
                )
            }
        }
        return schedules
    }

    /**
     * Rows need at least seven columns and are filtered on the second column. A non-numeric tax
     * percent becomes 0.0, and an unparsable date becomes the current time.
     */
    private fun getTaxSchedules(inputStream: InputStream, campgroundId: String): List<ScanAndPayDataTax> {
        val taxes = mutableListOf<ScanAndPayDataTax>()
        val bufferedReader = inputStream.bufferedReader()
        val parser = CSVParser(bufferedReader, CSVFormat.DEFAULT)
        parser.forEach { values ->
            val v = values.values()
            if (v.size >= 7 && v[1] == campgroundId) {
                taxes.add(
                    ScanAndPayDataTax(
                        transtypeid = v[0],
                        recareacode = v[1],
                        taxcode = v[2],
                        schedulerecurrence = v[3],
                        taxpercent = v[4].toDoubleOrNull() ?: 0.0,
                        startdate = v[5].parseDateStringUTC(false) ?: Date(),
                        enddate = v[6].parseDateStringUTC(false) ?: Date(),
                    )
                )
            }
        }
        return taxes
    }

    /**
     * Relies on data already holding cyravia and openSeason, which getData fills. It returns null
     * if the campsite is not found or there is no open season. The season type picks the
     * campsite's fee column, ignoring case; any other type uses transition. For example, "Walk In"
     * picks walkIn.
     */
    private fun getFeeTemplate(
        inputStream: InputStream,
        campsiteId: String?,
        data: ScanAndPayData?,
    ): ScanAndPayDataFeeTemplate? {
        val campsite = data?.cyravia?.find { it.campsiteId == campsiteId } ?: return null
        val openSeason = data.openSeason ?: return null
        val feeType = when (openSeason.type.lowercase()) {
            "peak" -> campsite.peak
            "walk in" -> campsite.walkIn
            "off peak" -> campsite.offPeak
            else -> campsite.transition
        } ?: ""

        // The first row with at least seven columns whose first column equals feeType (ignoring
        // case) wins and is stored in data. Columns four and five are not read. If no row matches,
        // whatever feeTemplate data already held is returned.
        val bufferedReader = inputStream.bufferedReader()
        val parser = CSVParser(bufferedReader, CSVFormat.DEFAULT)
        parser.forEach { values ->
            val v = values.values()
            if (v.size >= 7 && feeType.equals(v[0], ignoreCase = true)) {
                data.feeTemplate = ScanAndPayDataFeeTemplate(
                    feetemplateid = v[0],
                    feedescription = v[1],
                    baseamount = v[2].toDoubleOrNull() ?: 0.0,
                    daysahead = v[3].toDoubleOrNull() ?: 0.0,
                    equipmentmax = v[6].toDoubleOrNull() ?: 0.0
                )
                return data.feeTemplate
            }
        }
        return data.feeTemplate
    }

    /**
     * Opens the zip directly, without saveDefaultScanPayFiles, so it expects getData to have
     * created the file earlier. Every entry whose name contains "feetemplate" is parsed, and the
     * last one read sets the result. A null data returns null.
     */
    fun getDataFeeTemplate(campsiteId: String?, data: ScanAndPayData?): ScanAndPayDataFeeTemplate? {
        try {
            val fileData = MyApplication.appContext.getFileStreamPath(campingZipName)
            ZipFile(fileData).use { zipFile ->
                zipFile.entries().asSequence().forEach { zipEntry ->
                    zipFile.getInputStream(zipEntry).use {
                        when {
                            zipEntry.name.contains("feetemplate") -> {
                                data?.let { scanAndPayData ->
                                    scanAndPayData.feeTemplate = getFeeTemplate(it, campsiteId, data)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.print(TAG, "getData", e)
        }
        return data?.feeTemplate
    }

    /**
     * Decodes the donations JSON as a list of Agency. If reading or decoding fails, the error is
     * logged and an empty list is returned.
     */
    fun getOfflineDonationAgencies(): List<Agency> {
        saveDefaultScanPayFiles()
        val fileData = MyApplication.appContext.getFileStreamPath(donationsJsonName)
        LogHelper.print(TAG, "opening ${fileData?.absolutePath}")
        return MyApplication.appContext.openFileInput(donationsJsonName).use {
            val reader = InputStreamReader(it)
            try {
                getDefaultSerializer().decodeFromString(ListSerializer(Agency.serializer()), reader.readText())
            } catch (e: Throwable) {
                LogHelper.print(TAG, "Error reading $donationsJsonName - ${e.message}", Exception(e))
                emptyList()
            }
        }
    }

    /**
     * Decodes the site-pass JSON as one OfflineFacilities object. If reading or decoding fails,
     * the error is logged and a default-constructed OfflineFacilities is returned.
     */
    fun getOfflineSitePassFacilities(): OfflineFacilities {
        saveDefaultScanPayFiles()
        val fileData = MyApplication.appContext.getFileStreamPath(talvaNexJsonName)
        LogHelper.print(TAG, "opening ${fileData?.absolutePath}")
        return MyApplication.appContext.openFileInput(talvaNexJsonName).use {
            val reader = InputStreamReader(it)
            try {
                getDefaultSerializer().decodeFromString(OfflineFacilities.serializer(), reader.readText())
            } catch (e: Throwable) {
                LogHelper.print(TAG, "Error reading $talvaNexJsonName - ${e.message}", Exception(e))
                OfflineFacilities()
            }
        }
    }

    /**
     * The file names serve as three things at once: downloaded file names, names of the files in
     * app-private storage and bundled asset names. Renaming one breaks the default copy unless the
     * asset is renamed too.
     */
    companion object {
        private const val TAG = "ScanAndPayAPIImpl"
        private const val CACHE_NAME = "ScanAndPayAPI"
        private const val campingZipName = "campingspdb.zip"
        private const val donationsJsonName = "donations.json"
        private const val talvaNexJsonName = "talvaNex.json"
        private val mapper = Mapper()

        /**
         * Logs a camping-file error with both the API error and the throwable; the donations and
         * site-pass versions below do the same for their URLs.
         */
        fun logCampingFileError(error: ApiError?, throwable: Throwable?) {
            LogHelper.print(TAG, "getFile error ${getConfiguration().SCAN_AND_PAY_CAMPING_DATA_SYNC_URL} File $error, $throwable")
        }

        fun logDonationsFileError(error: ApiError?, throwable: Throwable?) {
            LogHelper.print(TAG, "getFile error ${getConfiguration().SCAN_AND_PAY_DONATIONS_DATA_SYNC_URL} File $error, $throwable")
        }

        fun logTalvaNexFileError(error: ApiError?, throwable: Throwable?) {
            LogHelper.print(TAG, "getFile error ${getConfiguration().SCAN_AND_PAY_SITE_PASSES_DATA_SYNC_URL} File $error, $throwable")
        }
    }
}
