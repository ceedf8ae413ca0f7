package com.seltalor.r1smobile.activities.offline.payment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.api.scanAndPayAPI
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.ActivityOfflinePaymentSitePassesBinding
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import navigation.BottomNavigationActivity
import offline.SitePassAdapter
import tracking.logScreenView
import com.seltalor.r1smobile.R

/**
 * Lists the passes for the facility whose id matches the scanned payment, dated with the current
 * day.
 */
class OfflinePaymentTalvaNexActivity : BottomNavigationActivity() {

    /**
     * parsePassLengthDays ignores case and returns the days a pass runs beyond its first day. For
     * example, "3-Day Pass" gives 2 and "1-day" gives 0. Season and segment passes, and names with
     * no "<n>-day" part, give 0.
     */
    companion object {

        // Parses the number of days of a pass from its type name
        fun parsePassLengthDays(passType: String): Int {
            // If text starts with "Season" or "Segment", return 0
            if (passType.trim().lowercase(Locale.ROOT).startsWith("season")
                || passType.trim().lowercase(Locale.ROOT).startsWith("segment")) {
                return 0
            } else {
                // Otherwise, we extract the day count from the text
                // We want to find the first instance of a string matching the pattern (\d+)-day
                val pattern = Pattern.compile("(\\d+)-day")
                val matcher = pattern.matcher(passType.trim().lowercase(Locale.ROOT))
                return if (matcher.find()) { // matcher.find() finds the first instance
                    // A digit run too long for Int makes toInt throw NumberFormatException.
                    matcher.group(1)?.toInt()?.let { it - 1 }?: 0 // we return group(1) instead of group() because group() returns the full match, including the -day
                } else { // If a match wasn't found
                    0
                }
            }
        }
    }

    @get:JvmName("offlinePaymentValue")
    var offlinePayment: OfflinePayment? = null
    private lateinit var binding2: SitePassAdapter
    val passAdapter: SitePassAdapter get() = binding2
    private var passTypes: PassTypes? = null
    private var date = Date()

    /** The day the pass starts: the day the screen opened. */
    val checkInDate: Date get() = date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.toolbar?.setNavigationIcon(R.drawable.ic_toolbar_navigation_back)
        binding?.toolbar?.setNavigationContentDescription(R.string.back_content_description)
        binding?.toolbar?.setNavigationOnClickListener {
            finish()
        }

        date = Calendar.getInstance().time

        binding?.date?.text = date.formatMonthNameDayYear()
        binding?.timeOfPass?.text = ""

        // The scanner puts the payment under "model". If it is absent or of another type,
        // facilityId is compared as null and no facility matches.
        this.offlinePayment = intent.getSerializableExtra("model") as? OfflinePayment

        // With no matching facility, the name and the pass list are never filled in.
        val facilities = scanAndPayAPI.getOfflineSitePassFacilities().facilities
            .firstOrNull { it.id == offlinePayment?.facilityId }

        facilities?.let {
            binding?.facilityName?.text = it.name ?: ""
            lifecycleScope.launch {
                val adapter = SitePassAdapter(it, this@OfflinePaymentTalvaNexActivity)
                binding2 = adapter
                binding?.rvPassTypes?.adapter = adapter
            }
        }

        // Finishing without setResult returns RESULT_CANCELED, so the scanner does not go on to
        // the donate screen.
        binding?.useCode?.setOnClickListener { // Go back to code screen
            finish()
        }

    }

    fun getOfflinePayment(): OfflinePayment? = offlinePayment

    fun getPassTypes(): PassTypes? = passTypes

    fun selectPassType(passType: PassTypes) {
        passTypes = passType
    }

    override fun onResume() {
        super.onResume()
        this.logScreenView(getString(R.string.site_passes))
    }

    override val bottomNavigationView: BottomNavigationView?
        get() = binding?.bottomView?.bvBottomNavigationView

    override val innerContentLayoutId: Int
        get() = R.layout.activity_offline_payment_site_passes

    override fun inflateBinding(): ViewBinding =
        ActivityOfflinePaymentSitePassesBinding.inflate(layoutInflater)

    override val binding: ActivityOfflinePaymentSitePassesBinding?
        get() = super.binding as ActivityOfflinePaymentSitePassesBinding?
}
