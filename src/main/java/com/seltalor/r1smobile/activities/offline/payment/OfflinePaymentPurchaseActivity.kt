/*
 * Lets the user pay an OfflinePayment that arrives as the "model" intent extra, with a saved
 * wallet card, a card typed into the form, or Google Pay. onCreate builds the form, the cart list
 * and the validation rules, checks whether Google Pay is ready, and starts loadCards, which
 * decides whether the saved-card picker or the new-card form is shown. Both the submit button and
 * the Google Pay result lead to submitPayment. That method may first save a new card to the
 * wallet, then calls setPaymentMethod and processPaymentCoroutine. isNewCardSelected is the shared
 * switch that validation, the submit click and setPaymentMethod all read.
 */
package com.seltalor.r1smobile.activities.offline.payment

import app.cart.OptionArrayAdapter as BaseListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import cart.CartAdapter
import cart.assignList
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.AccountAPI
import com.seltalor.r1smobile.api.CartAPI
import com.seltalor.r1smobile.api.Configuration
import com.seltalor.r1smobile.api.GooglePayAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import com.seltalor.r1smobile.model.PRSPaymentCardData
import com.seltalor.r1smobile.model.PRSWalletAddCardRequest
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.utilities.CreditCardTextFormatter
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.ValidationForm
import com.seltalor.r1smobile.utilities.ValidationFormField
import com.seltalor.r1smobile.utilities.ValidationType
import com.seltalor.r1smobile.utilities.hideKeyboardWhenTouch
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.OfflinePaymentPurchaseBinding
import extensions.cards
import app.campground.seasons.GridSpanSizeLookup
import java.util.Calendar
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import wallet.CardItem
import app.payment.processPaymentCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.wallet.ErrorCard
import app.wallet.PaymentCardVo
import app.wallet.WalletCard

/**
 * Layout comes from inflateBinding and is read through purchaseBinding. fallbackLayoutId,
 * getSelectedMenuId and getBottomNav plug this screen into MainNavActivity's bottom navigation
 * under the cart item.
 */
class OfflinePaymentPurchaseActivity : MainNavActivity() {

    /**
     * Read once in onCreate with a safe cast, so an extra of another type leaves this null.
     * submitPayment then returns without doing anything.
     */
    var payment: OfflinePayment? = null

    /**
     * Filled in onCreate with a placeholder label first, followed by ten year strings.
     */
    private var expiryYears = arrayListOf<String>()

    /**
     * Assigned in onCreate before either Google Pay request uses it, so both the click listener
     * and the readiness check find it set.
     */
    private lateinit var paymentsClient: PaymentsClient

    override fun inflateBinding(): ViewBinding {
        return OfflinePaymentPurchaseBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseBinding?.toolbar?.setNavigationIcon(R.drawable.ic_back)
        purchaseBinding?.toolbar?.setNavigationContentDescription(R.string.navigate_up)
        purchaseBinding?.toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        // get the reservation
        if (intent != null && intent.hasExtra("model")) {
            payment = intent.getSerializableExtra("model") as? OfflinePayment
        } else {
            finish()
            return
        }

        purchaseBinding?.form?.root?.hideKeyboardWhenTouch(purchaseBinding?.form?.etCardName?.rootView)

        // Initialize a Google Pay API client
        paymentsClient = GooglePayAPI.createPaymentsClient(this)

        // The button is made unclickable while the payment sheet is open, and onActivityResult
        // makes it clickable again after any result code.
        purchaseBinding?.buttonGooglePay?.setOnClickListener {
            purchaseBinding?.buttonGooglePay?.isClickable = false
            GooglePayAPI.getPaymentDataRequest(payment?.getAmount(this))?.let { paymentDataRequestJson ->
                val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
                // resolveTask returns the outcome to onActivityResult under
                // LOAD_PAYMENT_DATA_REQUEST_CODE.
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), this,
                        LOAD_PAYMENT_DATA_REQUEST_CODE)
            }
        }
        purchaseBinding?.form?.etCardNumber?.addTextChangedListener(CreditCardTextFormatter())

        // The placeholder sits at index 0, so the NO_FIRST_SELECTED rule below rejects an expiry
        // year that was never chosen.
        expiryYears = arrayListOf(getString(R.string.expiry_year))
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // until excludes the upper bound, so the list holds the current year and the nine years
        // after it.
        for (year in currentYear until currentYear + 10) {
            expiryYears.add("$year")
        }
        purchaseBinding?.form?.spinExpYear?.adapter = ArrayAdapter(this, R.layout.layout_spinner, expiryYears)
        purchaseBinding?.form?.spinExpMon?.adapter = ArrayAdapter(this, R.layout.layout_spinner, resources.getStringArray(R.array.expiry_month))

        // The save flag is passed only when a new card is selected, and null otherwise, so no
        // tokenizing happens. The selected card's entryId goes in as paymentToken, but
        // submitPayment forwards a token only for Google Pay.
        purchaseBinding?.buttonSubmit?.setOnClickListener {
            val selectedCard = purchaseBinding?.form?.viewPagerCards?.selectedItem as? WalletCard
            submitPayment(
                    if (isNewCardSelected()) purchaseBinding?.form?.checkboxUse?.isChecked else null,
                    "Credit Card",
                    selectedCard?.card?.entryId ?: ""
            )
        }

        // Both card areas start hidden; loadCards shows exactly one of them once the saved cards
        // are known.
        purchaseBinding?.form?.layoutNewCard?.visibility = View.GONE
        purchaseBinding?.form?.rvCards?.visibility = View.GONE
        purchaseBinding?.form?.checkboxUse?.visibility = View.GONE

        // lifecycleScope cancels the card sync if the activity is destroyed first.
        lifecycleScope.launch {
            loadCards()
        }

        // Every rule is enabled only while isNewCardSelected is true. Paying with a saved card
        // therefore skips all field checks. The card number also has a 16-character limit.
        val validationFields = purchaseBinding?.let { binding ->
            listOf(
                    ValidationFormField(binding.form.etCardName, R.string.payment_validation_name_incorrect,
                            isEnabled = { isNewCardSelected() }),
                    ValidationFormField(binding.form.etCardNumber, R.string.payment_validation_credit_card_incorrect,
                            isEnabled = { isNewCardSelected() }, maxLength = 16),
                    ValidationFormField(binding.form.spinExpMon, R.string.payment_validation_expiry_month_incorrect,
                            setOf(ValidationType.NO_FIRST_SELECTED), { isNewCardSelected() }),
                    ValidationFormField(binding.form.spinExpYear, R.string.payment_validation_expiry_year_incorrect,
                            setOf(ValidationType.NO_FIRST_SELECTED), { isNewCardSelected() }),
                    ValidationFormField(binding.form.etCardCvv, R.string.payment_validation_cvv_incorrect,
                            isEnabled = { isNewCardSelected() })
            )
        }

        ValidationForm(this, validationFields ?: emptyList())

        val amountItems = payment?.getAmountItems(this) ?: emptyList()
        purchaseBinding?.form?.recyclerViewCart?.adapter = CartAdapter().apply {
            assignList(amountItems)
        }

        // A three-column grid; GridSpanSizeLookup receives the same item list as the adapter.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = GridSpanSizeLookup(0, amountItems)
        purchaseBinding?.form?.recyclerViewCart?.layoutManager = layoutManager

        // Guests cannot save cards. The checkbox is hidden and unchecked here, and submitPayment
        // checks isLogged again before tokenizing.
        if (!AccountAPI.isLogged()) {
            purchaseBinding?.form?.checkboxUse?.visibility = View.GONE
            purchaseBinding?.form?.checkboxUse?.isChecked = false
        }

        // Reading completedTask.result throws when the readiness task failed. In that case the
        // error is only logged and the button is not made clickable here. With Google Pay disabled
        // in Configuration, the button is removed instead.
        if (Configuration.GOOGLE_PAY_ENABLED) {
            GooglePayAPI.isReadyToPayRequest()?.let { isReadyToPayRequestJson ->
                val request = IsReadyToPayRequest.fromJson(isReadyToPayRequestJson.toString())
                val task = paymentsClient.isReadyToPay(request)
                task.addOnCompleteListener { completedTask ->
                    try {
                        completedTask.result
                        purchaseBinding?.buttonGooglePay?.isClickable = true
                    } catch (exception: Exception) {
                        LogHelper.print("isReadyToPay failed", exception.toString())
                    }
                }
            }
        } else {
            purchaseBinding?.buttonGooglePay?.visibility = View.GONE
        }

    }

    /**
     * Reports the screen through updateApp, which calls trackScreen.
     */
    override fun onResume() {
        super.onResume()
        updateApp(getString(R.string.your_reservation))
    }

    override val fallbackLayoutId: Int get() {
        return R.layout.offline_payment_purchase
    }

    override fun getSelectedMenuId(): Int {
        return R.id.menu_cart
    }

    override fun getBottomNav(): BottomNavigationView? {
        return purchaseBinding?.menuTabLayout?.bottomMenu
    }

    /**
     * Casts the base class binding; it is null before inflation.
     */
    private val purchaseBinding: OfflinePaymentPurchaseBinding?
        get() = binding as OfflinePaymentPurchaseBinding?

    private suspend fun loadCards() {
        // Syncs first so that CreditCardPreference.cards reflects the server before the picker is
        // built.
        SyncService.shared().syncCards()

        val cards = CreditCardPreference.cards.toMutableList()
        // With saved cards, a CardItem entry for adding a new card is appended only below six
        // entries. So 5 saved cards give 6 entries ending in CardItem, while 6 saved cards give no
        // new-card entry. With no saved cards the new-card form is shown, which makes
        // isNewCardSelected true.
        if (cards.isNotEmpty()) {
            // The last entry lets the user add a new card
            if (cards.size < 6) {
                cards.add(CardItem)
            }
            purchaseBinding?.form?.viewPagerCards?.adapter = BaseListAdapter(this, cards)
            purchaseBinding?.form?.viewPagerCards?.setSelection(0)
            purchaseBinding?.form?.rvCards?.visibility = View.VISIBLE
        } else {
            purchaseBinding?.form?.layoutNewCard?.visibility = View.VISIBLE
        }
    }

    fun isNewCardSelected(): Boolean {
        // True when the appended CardItem entry is selected, or when no saved cards exist and the
        // new-card form is the only one shown.
        return (purchaseBinding?.form?.viewPagerCards?.selectedItem as? PaymentCardVo) is CardItem ||
            purchaseBinding?.form?.layoutNewCard?.visibility == View.VISIBLE
    }

    fun getCardholderName(): String {
        return purchaseBinding?.form?.etCardName?.text?.toString() ?: ""
    }

    /**
     * The typed text goes through CreditCardTextFormatter.getValue, the same formatter attached to
     * the field as a text watcher.
     */
    fun getCardNumber(): String {
        var cardNumber: String = purchaseBinding?.form?.etCardNumber?.text?.toString() ?: ""
        cardNumber = CreditCardTextFormatter.getValue(cardNumber)
        return cardNumber
    }

    fun getExpiryMonth(): Int? {
        // A label that is not numeric, such as the first spinner entry, yields null.
        return purchaseBinding?.form?.spinExpMon?.selectedItem?.toString()?.toIntOrNull()
    }

    fun getExpiryYear(): Int? {
        // Drops the first two characters of the year string, so a four-digit year ending in 31
        // gives 31. A non-numeric placeholder gives null.
        return (purchaseBinding?.form?.spinExpYear?.selectedItem as? String)?.substring(2)?.toIntOrNull()
    }

    /**
     * Payment in progress field
     */
    @JvmField var paymentInProgress = false

    private var isFormValid = false

    /**
     * Two requests run in sequence: fetch a wallet token, then add the typed card under that
     * token. collect keeps the last emitted value. No response, or a response carrying an error,
     * returns an ErrorCard before the card is sent. A missing token is sent as an empty string.
     */
    suspend fun tokenizeAndAddCard(): PaymentCardVo {
        //1.- Get a token
        var getNewWalletCardTokenResult: PRSNewWalletCardTokenResponse? = null
        CartAPI.getNewWalletCardToken().handleErrors { }.collect { getNewWalletCardTokenResult = it }
        val getNewWalletCardTokenResponse = getNewWalletCardTokenResult
                ?: return ErrorCard(getString(R.string.generic_request_error))
        getNewWalletCardTokenResponse.error?.also {
            return ErrorCard(it)
        }
        val token: String = getNewWalletCardTokenResponse.token ?: ""
        //2.- Add the card to my wallet
        val addCardRequest = PRSWalletAddCardRequest(
                token,
                getCardholderName(),
                true,
                PRSPaymentCardData(number = getCardNumber(),
                        expirationMonth = getExpiryMonth(),
                        expirationYear = getExpiryYear(),
                        validationCode = purchaseBinding?.form?.etCardCvv?.text.toString())
        )
        // Any non-null response counts as success. The returned WalletCard carries the token from
        // step 1 as its entryId.
        var addWalletCardResult: Any? = null
        CartAPI.addWalletCard(addCardRequest).handleErrors { }.collect { addWalletCardResult = it }
        addWalletCardResult?.also {
            return WalletCard(
                    PRSWalletCard(
                            entryId = getNewWalletCardTokenResponse.token
                    )
            )
        }
        return ErrorCard(getString(R.string.generic_request_error))
    }

    /**
     * Disables the submit button and navigation and shows the progress view before the coroutine
     * starts. A failed card save only shows a toast. Payment still goes ahead, using the typed
     * card details through setPaymentMethod.
     */
    fun submitPayment(savePayment: Boolean?, paymentMethodName: String, paymentToken: String) {
        val payment = payment ?: return
        purchaseBinding?.buttonSubmit?.isEnabled = false

        navEnabled = false
        purchaseBinding?.includeProgress?.progress?.visibility = View.VISIBLE

        lifecycleScope.launch {
            if (AccountAPI.isLogged()) {
                if (savePayment == true) {
                    val tokenizeResult = tokenizeAndAddCard()
                    if (tokenizeResult is ErrorCard) {
                        Toast.makeText(this@OfflinePaymentPurchaseActivity, tokenizeResult.errorMessage,
                                Toast.LENGTH_LONG).show()
                    }
                }
            }
            setPaymentMethod(payment, paymentMethodName)
            // Only a Google Pay payment forwards its token; every other method passes null and
            // relies on the card set by setPaymentMethod.
            processPaymentCoroutine(payment, if (paymentMethodName == "Google Pay") paymentToken else null,
                this@OfflinePaymentPurchaseActivity, paymentMethodName, null)
        }
    }

    /**
     * Only the Google Pay request code is handled here; other request codes just reach the base
     * class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Value passed in AutoResolveHelper
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                @Suppress("NON_EXHAUSTIVE_WHEN")
                when (resultCode) {
                    Activity.RESULT_OK ->
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let { paymentData ->
                                val paymentInfo = paymentData.toJson()
                                try {
                                    purchaseBinding?.includeProgress?.progress?.visibility = View.VISIBLE
                                    // The token is read from
                                    // paymentMethodData.tokenizationData.token in the returned
                                    // JSON. If any of these keys is missing, a JSONException is
                                    // thrown, which is logged and shown as a toast.
                                    submitPayment(null, "Google Pay", JSONObject(paymentInfo)
                                            .getJSONObject("paymentMethodData")
                                            .getJSONObject("tokenizationData")
                                            .getString("token").toString())

                                } catch (e: JSONException) {
                                    LogHelper.print("handlePaymentSuccess", "Error: $e")
                                    Toast.makeText(this, "There was an error submitting payment request",
                                            Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    Activity.RESULT_CANCELED -> {
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        AutoResolveHelper.getStatusFromIntent(data)?.let {
                            LogHelper.print(
                                    "loadPaymentData failed",
                                    String.format("Error code: %d", it.statusCode)
                            )
                        }
                    }
                    else -> {
                    }
                } // Re-enables the Google Pay payment button.
                // This sits outside the inner when, so the button is re-enabled after success,
                // cancellation and error alike.
                purchaseBinding?.buttonGooglePay?.isClickable = true
            }
        }
    }

    /**
     * Set to false by submitPayment while a payment runs.
     */
    var navEnabled = true

    var purchaseDone = false

    var readyToPay = false

    var isPurchasing = false

    var isProcessingPayment = false

    val offlinePayment: OfflinePayment? get() = payment

    fun updateApp(screenName: String) = trackScreen(screenName)

    /**
     * Delegates to the top-level utility of the same name, passing this activity as context.
     */
    fun trackScanPayPurchase(payment: OfflinePayment, isOffline: Boolean, paymentType: String?, newCardSaved: Boolean?) =
        com.seltalor.r1smobile.utilities.trackScanPayPurchase(this, payment, isOffline, paymentType, newCardSaved)

    /** Puts the chosen card on the payment: the selected saved card, or the new card typed in. */
    fun setPaymentMethod(payment: OfflinePayment, paymentMethodName: String) {
        // Google Pay sets no card fields; its token travels separately through
        // processPaymentCoroutine.
        if (paymentMethodName == "Google Pay") return
        if (isNewCardSelected()) {
            // Expiry is packed as two-digit month then two-digit year, so month 3 and year 31 give
            // "0331". A missing value becomes 0 and prints as "00".
            payment.cardInfo = CreditCardPreference.getEncryptedCreditCard(
                getCardNumber(),
                "%02d%02d".format(getExpiryMonth() ?: 0, getExpiryYear() ?: 0),
                purchaseBinding?.form?.etCardCvv?.text.toString(),
                getCardholderName()
            )
        } else {
            // A saved card supplies its wallet card instead of encrypted card data.
            payment.walletCardInfo = (purchaseBinding?.form?.viewPagerCards?.selectedItem as? PaymentCardVo)?.getWalletCard()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the Google Pay result.
         */
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

        const val DEFAULT_FLAGS = 0

        const val defaultState = 0

        /**
         * Stores the payment under the "model" key that onCreate reads.
         */
        @JvmStatic
        fun newIntent(context: android.content.Context, payment: OfflinePayment): android.content.Intent =
            android.content.Intent(context, OfflinePaymentPurchaseActivity::class.java).putExtra("model", payment)

        /**
         * Lets non-suspending code run loadCards with an explicit continuation. The call returns
         * the coroutine-suspended marker if the card sync suspends, and otherwise the finished
         * result.
         */
        @JvmStatic
        fun syncAndLoadCards(activity: OfflinePaymentPurchaseActivity, continuation: Continuation<Unit>): Any? =
            suspend { activity.loadCards() }.startCoroutineUninterceptedOrReturn(continuation)
    }

}
