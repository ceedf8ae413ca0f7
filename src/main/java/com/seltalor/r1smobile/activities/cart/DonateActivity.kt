/*
 * Shows a donation screen whose mode depends on the launching intent. With a "model" extra, it
 * reads an OfflinePayment and looks up the matching offline agency through the scan-and-pay API.
 * It then fills the header, body, logo link and a list of whole-dollar amount labels. Without that
 * extra, it copies ids and names from string extras and loads a banner in the lifecycle scope.
 * checkButtons is the SelectionListener callback and also runs with null when agree is clicked. It
 * moves the highlight between amount buttons and gates the confirm button.
 */
package com.seltalor.r1smobile.activities.cart

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.cart.SelectableListAdapter
import app.cart.DonateClickListener
import app.cart.DonationCartLoader
import cart.SelectionListener
import colors.ColorResources
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getScanAndPayAPI
import com.seltalor.r1smobile.model.DonationsConfig
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.trackScreen
import app.binding.SevenViewBinding
import kotlinx.coroutines.launch
import theme.AppTheme

class DonateActivity : BaseActivity(1), SelectionListener {

    val binding: SevenViewBinding by lazy { SevenViewBinding.inflate(layoutInflater) }
    /**
     * The currently highlighted amount button; it stays null until the first selection.
     */
    private var selectedAmountButton: Button? = null
    @JvmField var offlinePayment: OfflinePayment? = null
    @JvmField var donationsConfig: DonationsConfig? = null

    /**
     * Every id and name field starts empty and stays empty when its source value is missing.
     */
    @JvmField var facilityId: String = ""
    @JvmField var parentId: String = ""
    @JvmField var parentName: String = ""
    var orgId: String = ""
    @JvmField var amount: String = ""
    var agencyId: String = ""
    @JvmField var agencyName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding.toolbar) {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationContentDescription(R.string.back)
            setNavigationOnClickListener(::exit)
        }

        if (intent != null && intent.hasExtra("model")) {
            offlinePayment = intent.getSerializableExtra("model") as? OfflinePayment
            val agency =
                getScanAndPayAPI().getOfflineDonationAgencies().find { it.agencyId == offlinePayment?.agencyId }
            facilityId = offlinePayment?.facilityId ?: ""
            parentId = offlinePayment?.entityId ?: ""
            parentName = offlinePayment?.assetName ?: ""
            orgId = ""
            agencyId = offlinePayment?.agencyId ?: ""
            agencyName = agency?.agencyName ?: ""
            // The resolved name is also written into the payment object itself, not only into this
            // activity's field.
            offlinePayment?.agencyName = agencyName
            binding.header.text = agency?.header ?: ""
            // Paragraphs are joined with a blank line between them, so ["A","B"] becomes "A\n\nB".
            // The movement method lets long body text scroll inside its own view.
            binding.bodyText.text = agency?.bodyText?.joinToString("\n\n")
            binding.bodyText.movementMethod = ScrollingMovementMethod()
            binding.appLogo.setOnClickListener { agency?.appLogoURL.linkoutToBrowser(this@DonateActivity) }
            // Each option is truncated to whole dollars: 25.0 becomes "$25" and 12.75 becomes
            // "$12". With no options, the list is empty.
            val donationOptions = agency?.donationOptions?.map { "$${it.toInt()}" }?.toMutableList()
                ?: mutableListOf()
            binding.amountOptions.adapter = SelectableListAdapter(donationOptions, this@DonateActivity)
        } else {
            facilityId = intent.getStringExtra("facilityId") ?: ""
            parentId = intent.getStringExtra("parentId") ?: ""
            parentName = intent.getStringExtra("parentName") ?: ""
            orgId = intent.getStringExtra("orgId") ?: ""
            intent.getStringExtra("orgName")
            agencyId = intent.getStringExtra("agencyId") ?: ""
            agencyName = intent.getStringExtra("agencyName") ?: ""
            // The banner loads asynchronously and is cancelled along with the activity's
            // lifecycle.
            lifecycleScope.launch { loadDonationBanner() }
        }

        // Passing null leaves the highlight untouched and only recomputes whether confirm is
        // enabled.
        binding.agree.setOnClickListener { checkButtons(null) }
        binding.confirm.setOnClickListener { processConfirmation() }
    }

    override fun checkButtons(button: View?) {
        button?.let {
            // The previously selected button is deselected, and its text color is reset to match
            // the current theme.
            selectedAmountButton?.let { selectedAmountButton ->
                selectedAmountButton.isSelected = false
                // Night mode value 2 means the dark theme is forced on.
                if (getConfiguration().DARK_MODE_ENABLED && AppTheme.nightMode == 2) {
                    this.selectedAmountButton?.setTextColor(ColorResources.getColor(this, R.color.donate_amount_text_dark))
                } else {
                    this.selectedAmountButton?.setTextColor(ColorResources.getColor(this, R.color.donate_amount_text))
                }
            }
        }

        button?.let {
            // Any selected view that is not a Button makes this cast throw.
            this.selectedAmountButton = it as Button
            it.isSelected = true
            this.selectedAmountButton?.setTextColor(ColorResources.getColor(this, R.color.highlighted_text))
        }

        // For example, amount "$25" with agree checked enables confirm, while an empty amount or
        // unchecked agree disables it.
        binding.confirm.isEnabled = amount.isNotEmpty() && binding.agree.isChecked
    }

    override fun onResume() {
        super.onResume()
        trackScreen(screenName = getString(R.string.analytics_screen_cart_donate))
    }

    /**
     * Forwards to the top-level utility, with this activity as the context.
     */
    fun trackScreen(screenName: String) = com.seltalor.r1smobile.utilities.trackScreen(this, screenName)

    /**
     * Takes a View, so it fits the toolbar's navigation click listener as a method reference.
     */
    fun exit(view: View) = finish()

    suspend fun loadDonationBanner() = DonationCartLoader(this, 0).load()

    /**
     * The confirm button is passed as the clicked view.
     */
    fun processConfirmation() = DonateClickListener(this, 2).onClick(binding.confirm)

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
