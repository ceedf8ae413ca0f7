package com.seltalor.r1smobile.activities.offline.payment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import app.binding.BaseScanPayBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PassDiscount
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.utilities.PhoneNumberTextFormatter
import com.seltalor.r1smobile.utilities.ValidationForm
import com.seltalor.r1smobile.utilities.ValidationFormField
import com.seltalor.r1smobile.utilities.ValidationType
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch
import app.campground.seasons.ItemSelectionListener
import app.payment.AgreementFormViews
import app.payment.OrderDetailClickListener
import app.payment.OrderDetailValidationCallback
import app.payment.PaymentFormViews
import app.payment.PaymentFormFields
import app.payment.ReEmailFormViews
import theme.AppTheme
import validation.FieldCallbacks
import viewmodels.ArticleModel

/**
 * Shows the order details of an offline payment and collects the buyer's data.
 *
 * Payment types:
 * - OCC: shows the card number field and relabels the name and booking fields
 * - OPP: shows the pass information and the vehicle type selection
 * - Other: hides the contact fields and pre-checks the terms checkbox
 *
 * Expected Intent Extras:
 * - "model" (OfflinePayment): Payment details including type, dates, facility info
 * - "site_pass" (PassTypes): Optional pass type information for OPP payments
 *
 * @see OfflinePayment for payment data model
 * @see PassTypes for pass information model
 * @see ValidationForm for form validation handling
 */
class OfflinePaymentOrderDetailActivity : MainNavActivity() {

    var offlinePayment: OfflinePayment? = null
    var validationForm: ValidationForm? = null
    var passTypes: PassTypes? = null
    var detailBinding: PaymentFormFields? = null

    val vehicleTypeOptions = mutableListOf<String>()
    val licenseRequiredByType = mutableMapOf<String, Boolean>()

    override fun inflateBinding(): ViewBinding {
        return BaseScanPayBinding.inflate(layoutInflater)
    }

    override val fallbackLayoutId: Int get() {
        return R.layout.base_scan_pay
    }

    override fun getBottomNav(): BottomNavigationView? =
        (binding as BaseScanPayBinding?)?.passCard?.view as BottomNavigationView?

    override fun getSelectedMenuId(): Int {
        return R.id.menu_campgrounds
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val defaultState = 0
    }

    /**
     * Sets up the toolbar, reads the intent extras and configures the form for the payment type.
     *
     * Finishes the activity when the "model" extra is missing.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as BaseScanPayBinding?)?.let { binding ->
            binding.toolbar?.setNavigationIcon(R.drawable.back_button)
            binding.toolbar?.setNavigationContentDescription(R.string.back_button)
            binding.toolbar?.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // The activity finishes before anything reads offlinePayment. If "model" is present but is
        // not an OfflinePayment, offlinePayment stays null and setup continues on the non-OPP
        // path.
        if (intent == null || !intent.hasExtra("model")) {
            finish()
            return
        }

        val model = intent.getSerializableExtra("model")
        offlinePayment = model as? OfflinePayment

        // A null type also takes this branch. Every later detailBinding call reaches whichever
        // form this picks: summaryCard for non-OPP payments, detailsSection for OPP.
        detailBinding = if (offlinePayment?.type != "OPP") {
            (binding as BaseScanPayBinding?)?.summaryCard?.let { AgreementFormViews(it) }
        } else {
            (binding as BaseScanPayBinding?)?.detailsSection?.let { ReEmailFormViews(it) }
        }

        // The numeric argument picks which action the shared listener class handles for each
        // button.
        detailBinding?.cancelButton?.setOnClickListener(OrderDetailClickListener(this, 1))
        detailBinding?.confirmButton?.setOnClickListener(OrderDetailClickListener(this, 2))
        (binding as BaseScanPayBinding?)?.actionButton?.setOnClickListener(OrderDetailClickListener(this, 3))

        val dropdownAdapter = ArrayAdapter(
            this@OfflinePaymentOrderDetailActivity,
            R.layout.spinner_item_order,
            resources.getStringArray(R.array.DiscountTypes)
        )
        // The discount type spinner is filled before any payment-type branch, so every type has
        // the same options.
        detailBinding?.dropdownSpinner?.adapter = dropdownAdapter

        val savedAccountData = accountAPI.savedAccountData
        if (savedAccountData != null) {
            showAccountData(savedAccountData)
        } else if (accountAPI.accountToken.isNotEmpty()) {
            // Signed in, but no account data stored yet
            lifecycleScope.launch {
                // The fetch is tied to the activity lifecycle and may finish after the form and
                // its validation rules are already built. Its result may be null, which
                // showAccountData accepts.
                showAccountData(accountAPI.fetchAccountData())
            }
        }

        detailBinding?.dividerView?.visibility = View.GONE

        // This is the starting state for the discount toggle. For OPP with a pass, the
        // passDiscount flag below overrides it.
        detailBinding?.cancelButton?.visibility =
            if (offlinePayment?.showDiscountPass == true) View.VISIBLE else View.GONE

        detailBinding?.cardNumberInput?.addTextChangedListener(PhoneNumberTextFormatter())

        (binding as BaseScanPayBinding?)?.paymentStatus?.facilityName?.text =
            offlinePayment?.facilityName
        (binding as BaseScanPayBinding?)?.paymentStatus?.checkInDateName?.text =
            offlinePayment?.checkInDate?.formatMonthNameDayYear()
        (binding as BaseScanPayBinding?)?.paymentStatus?.checkOutDateName?.text =
            offlinePayment?.checkOutDate?.formatMonthNameDayYear()
        (binding as BaseScanPayBinding?)?.paymentStatus?.siteName?.text =
            offlinePayment?.campsiteName

        if (offlinePayment?.type == "OCC") {
            if (detailBinding != null) {
                detailBinding?.noteText?.setText(R.string.your_name)
                detailBinding?.nameInput?.setHint(R.string.email_address)

                (binding as BaseScanPayBinding?)?.paymentStatus?.permitLabel?.setText(R.string.booking)

                (binding as BaseScanPayBinding?)?.paymentStatus?.extraDataLabel2?.setText(R.string.checked_in_date)
            }
        } else if (offlinePayment?.type == "OPP") {
            if (AppTheme.THEME == 2) {
                (binding as BaseScanPayBinding?)?.scanInfo?.container?.setBackgroundColor(
                    getColor(R.color.dailypass_dark)
                )
            } else {
                (binding as BaseScanPayBinding?)?.scanInfo?.container?.setBackgroundColor(
                    getColor(R.color.dailypass_light)
                )
            }

            (binding as BaseScanPayBinding?)?.scanInfo?.primaryButton?.visibility = View.GONE

            if (intent != null && intent.hasExtra("site_pass")) {
                val passModel = intent.getSerializableExtra("site_pass")
                passTypes = passModel as? PassTypes

                // If "site_pass" is missing or is not a PassTypes, none of the OPP layout switches
                // below run.
                passTypes?.let { passTypes ->
                    val itemModel = ArticleModel(passTypes)
                    (binding as BaseScanPayBinding?)?.passType = itemModel

                    (binding as BaseScanPayBinding?)?.scanInfo?.primaryButton?.visibility = View.GONE

                    if (!passTypes.equipmentData.isNullOrEmpty()) {
                        // The placeholder sits at index 0 so that the NO_FIRST_SELECTED rule on
                        // typeSpinner rejects it until a real type is picked.
                        vehicleTypeOptions.add("Select Vehicle Type")

                        for ((_, equipment) in passTypes.equipmentData!!) {
                            // Entries with no name are skipped entirely, so they add neither a
                            // spinner option nor a license flag.
                            val name = equipment.name ?: continue

                            // Names that appear in several equipment entries are listed once, in
                            // the order they were first seen.
                            if (!vehicleTypeOptions.contains(name)) {
                                vehicleTypeOptions.add(name)
                            }

                            // A type needs a license if any of its equipment entries needs one
                            val existingRequired = licenseRequiredByType[name]
                            if (existingRequired == null) {
                                // The first entry seen for a name sets the flag, and a null flag
                                // is stored as false.
                                licenseRequiredByType[name] = equipment.licenseRequired ?: false
                            } else if (existingRequired != equipment.licenseRequired) {
                                // Once any entry marks a type as needing a license, it stays true.
                                // For example, "Car" seen with false and then true gives true, and
                                // true and then false also gives true. A null flag counts as
                                // false.
                                licenseRequiredByType[name] =
                                    existingRequired || ((equipment.licenseRequired ?: false) == true)
                            }
                        }

                        val vehicleTypeAdapter = ArrayAdapter(
                            this@OfflinePaymentOrderDetailActivity,
                            R.layout.spinner_item_order,
                            vehicleTypeOptions
                        )
                        detailBinding?.typeSpinner?.adapter = vehicleTypeAdapter

                        // Only one real option besides the placeholder: preselect it
                        if (vehicleTypeOptions.size == 2) {
                            // The preselection happens after the adapter is set, so index 1
                            // exists.
                            detailBinding?.typeSpinner?.setSelection(1)
                        }

                        // Selection changes are routed through ItemSelectionListener with the
                        // argument 6.
                        detailBinding?.typeSpinner?.setOnItemSelectedListener(
                            ItemSelectionListener(this, 6)
                        )

                    } else {
                        detailBinding?.subtitleText?.visibility = View.GONE
                        detailBinding?.totalText?.visibility = View.GONE
                        detailBinding?.typeSpinner?.visibility = View.GONE
                        detailBinding?.noteText?.visibility = View.GONE
                        detailBinding?.timeText?.visibility = View.GONE
                        detailBinding?.nameInput?.visibility = View.GONE
                    }

                    // The pass's own discount flag decides here, replacing the showDiscountPass
                    // value set earlier.
                    if (passTypes.passDiscount == true) {
                        detailBinding?.cancelButton?.visibility = View.VISIBLE
                    } else {
                        detailBinding?.cancelButton?.visibility = View.GONE
                    }

                    (binding as BaseScanPayBinding?)?.scanInfo?.root?.visibility = View.VISIBLE
                    (binding as BaseScanPayBinding?)?.summaryCard?.root?.visibility = View.GONE
                    (binding as BaseScanPayBinding?)?.detailsSection?.root?.visibility = View.VISIBLE
                }
            }
        } else {
            if (accountAPI.isLogged()) {
                // Only signed-in users lose the status, email and header fields. The email rule is
                // still built for addressInput either way.
                detailBinding?.statusText?.visibility = View.GONE

                detailBinding?.addressInput?.visibility = View.GONE

                detailBinding?.headerText?.visibility = View.GONE
            }

            detailBinding?.descriptionText?.visibility = View.GONE

            detailBinding?.hintText?.visibility = View.GONE

            detailBinding?.cardNumberInput?.visibility = View.GONE

            detailBinding?.noteText?.setText(R.string.your_name)
            detailBinding?.nameInput?.setHint(R.string.email_address)

            detailBinding?.termsCheckBox?.visibility = View.GONE
            // The checkbox is hidden but checked, so its IS_CHECKED rule still passes for this
            // payment type.
            detailBinding?.termsCheckBox?.isChecked = true

            detailBinding?.infoText?.visibility = View.GONE
        }

        // This must run after every visibility change above. The phone and name rules are added
        // only if titleText and timeText are visible at build time, and later visibility changes
        // do not rebuild the rules.
        buildValidationForm()

        detailBinding?.scrollContainer?.setOnTouchListener { v, event ->
            hideKeyboard()
            // Returning false leaves the touch event unconsumed, so the container still scrolls
            // while the keyboard is hidden on every touch.
            false
        }
    }

    /**
     * Hands the screen name to the base activity.
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this screen reports it again.
        trackScreen(getString(R.string.offline_order_detail))
    }

    /**
     * Fills the form fields with the user's account data and hides the fields it makes unnecessary.
     *
     * Populates the following fields with account information:
     * - First name and last name fields
     * - Email field
     * - Phone field: User's cell phone number formatted using PhoneNumberTextFormatter
     *
     * Hides the label text, the amount text and the zip code input.
     *
     * @param accountData AccountData object containing the user's account information,
     *                   or null if no account data is available
     */
    fun showAccountData(accountData: AccountData?) {
        // Each account value goes into the input chosen here, so a null accountData clears these
        // inputs.
        detailBinding?.codeInput?.setText(accountData?.firstName)
        detailBinding?.emailInput?.setText(accountData?.lastName)
        detailBinding?.addressInput?.setText(accountData?.email)
        // A missing cell phone is formatted from an empty string instead of null.
        detailBinding?.cardNumberInput?.setText(
            com.seltalor.r1smobile.utilities.PhoneNumberTextFormatter.getValue(
                accountData?.cellPhone ?: ""
            )
        )

        detailBinding?.labelText?.visibility = View.GONE
        detailBinding?.amountText?.visibility = View.GONE
        // These three views are hidden whenever account data is applied, including when the
        // account data is null.
        detailBinding?.zipInput?.visibility = View.GONE
    }

    /**
     * Creates a discount pass object from the current user input.
     *
     * Only executes if the payment supports discount passes and the cancel button
     * is hidden, i.e. the discount fields are shown.
     *
     * Reads the discount expiry date and the selected discount type from the form
     * and constructs a PassDiscount object from them.
     */
    fun createDiscountPass() {
        if (offlinePayment?.showDiscountPass == true) {
            // A hidden cancel button is the marker that the discount fields are shown, because
            // setFieldsVisible always gives the two opposite visibilities.
            if (detailBinding?.cancelButton?.visibility == View.GONE) {
                val discountExpiry = detailBinding?.expiryInput?.text.toString()
                // The selected item is an entry of the DiscountTypes string array bound at
                // creation.
                val discountType = detailBinding?.dropdownSpinner?.selectedItem as String

                val discountPass = PassDiscount(discountExpiry, discountType)
            }
        }
    }

    /**
     * Builds the validation rules for the order detail form.
     *
     * Standard validations:
     * - Email field: Required and must be valid email format
     * - First name and last name fields: Required
     * - Phone field and name field: Required if their labels are visible
     * - Vehicle type: first option is invalid
     * - Terms checkbox: Must be checked
     *
     * When discount passes are shown:
     * - Discount type: first option is invalid
     * - Discount expiry: Required
     *
     * For OCC payments the card number field is validated as well.
     */
    fun buildValidationForm() {
        val fields = mutableListOf<ValidationFormField>()

        detailBinding?.let { detailBinding ->
            detailBinding.addressInput?.let {
                fields.add(
                    ValidationFormField(
                        it, com.seltalor.r1smobile.R.string.email,
                        listOf(ValidationType.IS_NOT_EMPTY, ValidationType.HAS_VALID_EMAIL)
                    )
                )
            }
            detailBinding.codeInput?.let {
                fields.add(
                    ValidationFormField(
                        it, com.seltalor.r1smobile.R.string.required_fields
                    )
                )
            }

            detailBinding.emailInput?.let {
                fields.add(
                    ValidationFormField(
                        it, com.seltalor.r1smobile.R.string.required_name
                    )
                )
            }

            detailBinding.phoneInput?.let {
                if (detailBinding.titleText?.visibility == View.VISIBLE) {
                    fields.add(
                        ValidationFormField(
                            it, com.seltalor.r1smobile.R.string.required_phone_number
                        )
                    )
                }
            }

            detailBinding.typeSpinner?.let {
                fields.add(
                    ValidationFormField(
                        editText = it,
                        label = com.seltalor.r1smobile.R.string.required_course_of_action,
                        validationTypes = listOf(ValidationType.NO_FIRST_SELECTED),
                        callback = FieldCallbacks(25),
                        validationCallback = OrderDetailValidationCallback(this, 0)
                    )
                )
            }

            detailBinding.nameInput?.let {
                // In the OPP branch with no equipment data, timeText is hidden, so the name field
                // gets no rule there.
                if (detailBinding.timeText?.visibility == View.VISIBLE) {
                    fields.add(
                        ValidationFormField(
                            it, com.seltalor.r1smobile.R.string.your_name
                        )
                    )
                }
            }
            detailBinding.termsCheckBox?.let {
                fields.add(
                    ValidationFormField(
                        it, com.seltalor.r1smobile.R.string.toc,
                        listOf(ValidationType.IS_CHECKED)
                    )
                )
            }

            if (offlinePayment?.showDiscountPass == true) {
                // Both discount fields share this one callback instance.
                val discountCallback = OrderDetailValidationCallback(this, 1)
                detailBinding.dropdownSpinner?.let {
                    fields.add(
                        ValidationFormField(
                            editText = it, label = com.seltalor.r1smobile.R.string.pass_type_discount,
                            validationTypes = listOf(ValidationType.NO_FIRST_SELECTED),
                            callback = discountCallback,
                            validationCallback = OrderDetailValidationCallback(
                                this, 2
                            )
                        )
                    )
                }
                detailBinding.expiryInput?.let {
                    fields.add(
                        ValidationFormField(
                            editText = it,
                            label = com.seltalor.r1smobile.R.string.discount_expiry_date,
                            validationTypes = listOf(ValidationType.IS_NOT_EMPTY),
                            callback = discountCallback,
                            OrderDetailValidationCallback(this, 3)
                        )
                    )
                }

            }

            // The card number rule is added only for OCC. The other non-OPP path hides that field
            // instead.
            if (offlinePayment?.type == "OCC") {
                detailBinding.cardNumberInput?.let {
                    fields.add(
                        ValidationFormField(
                            editText = it, com.seltalor.r1smobile.R.string.card_number
                        )
                    )
                }
            }
        }

        // Each call replaces the previous form with one built from the current field list.
        validationForm = ValidationForm(
            this,
            fields
        )
    }

    /**
     * Shows or hides the discount pass fields.
     *
     * The cancel button always gets the opposite visibility of the fields.
     *
     * @param visible true to show elements, false to hide them
     */
    fun setFieldsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE

        detailBinding?.confirmButton?.visibility = visibility
        detailBinding?.footerText?.visibility = visibility
        detailBinding?.dateText?.visibility = visibility
        detailBinding?.dropdownSpinner?.visibility = visibility
        detailBinding?.captionText?.visibility = visibility
        detailBinding?.summaryText?.visibility = visibility
        detailBinding?.expiryInput?.visibility = visibility
        detailBinding?.logoImage?.visibility = visibility

        // createDiscountPass reads this inverse state to know whether the discount fields are
        // showing.
        detailBinding?.cancelButton?.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
