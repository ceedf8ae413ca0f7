/*
 * Shows a native checkout screen for a shopping cart passed in the launching intent, together with
 * a payment-card form and a picker of saved wallet cards. onCreate reads the checkout id, payment
 * token and serialized cart, builds a three-span grid summarising each reservation, the subtotal,
 * taxes and total, and wires the card-entry fields into a ValidationForm. It then starts
 * loadWalletCards in the lifecycle scope. That coroutine decides whether the saved-card spinner or
 * the new-card layout becomes visible, since onCreate hides both. Results returned under request
 * code 946 send the user to a web view and close this screen.
 */
package com.seltalor.r1smobile.activities.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ScreenBinding
import app.cart.CartClickListener
import cart.CartFieldAction
import app.cart.OptionArrayAdapter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.utilities.CreditCardTextFormatter
import com.seltalor.r1smobile.utilities.ValidationForm
import com.seltalor.r1smobile.utilities.ValidationFormField
import com.seltalor.r1smobile.utilities.ValidationType
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.hideKeyboardWhenTouch
import com.seltalor.r1smobile.utilities.isExpired
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.campground.detail.MainNavActivity
import kotlinx.coroutines.launch
import booking.list.CartLineRow
import app.pass.ItemTypeAdapter
import runtime.CellState
import app.campground.seasons.GridSpanSizeLookup
import app.campground.seasons.ItemSelectionListener
import ui.SubscriptionHost
import app.ui2.CampgroundComposables
import wallet.ComposableFactory
import app.wallet.PaymentCardVo
import web.BasicWebViewLauncher
import java.util.Calendar
import app.state.CallbackRegistry
import app.wallet.UnlockWalletPrompt
import common.walletEntries

class NativeCartActivity : MainNavActivity(), SubscriptionHost {
    public companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField var validationForm: ValidationForm? = null
    @JvmField var paymentInProgress = false
    var shoppingCart: ShoppingCart? = null
    /**
     * Backing store for the SubscriptionHost methods; addSubscription and removeSubscription
     * forward to it unchanged.
     */
    val subscriptions = CellState(6, false)
    /**
     * Stays empty only until onCreate runs, because onCreate finishes the activity when the intent
     * has no checkoutId; it later forms the confirmation path.
     */
    var checkoutId: String = ""
    /**
     * Left as the empty string when the intent carries no paymentToken extra.
     */
    var paymentToken: String = ""
    /**
     * Filled in onCreate with a placeholder label followed by ten years, and used as the year
     * spinner's data.
     */
    var expirationOptions = mutableListOf<String>()

    override fun getSelectedMenuId(): Int = R.id.menu_cart

    override fun inflateBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater)

    override fun getBottomNav(): BottomNavigationView? = getBinding()?.navigation?.bottomNav as BottomNavigationView?

    override fun updateNavBadge(badge: String?, label: String?) {
        // The superclass update runs first; the title text is touched only if the binding has one.
        super.updateNavBadge(badge, label)
        val toolbarInfo = getBinding()?.titleText
        if (toolbarInfo == null) {
            return
        }
        // A null badge hides the toolbar text instead of showing an empty label.
        if (badge == null) {
            toolbarInfo.visibility = View.GONE
            return
        }
        toolbarInfo.text = badge
        toolbarInfo.visibility = View.VISIBLE
    }

    @JvmName("screenBinding")
    fun getBinding(): ScreenBinding? = binding as ScreenBinding?

    @JvmField var navEnabled = true

    var dataContentEnabled = false

    @JvmField val callbackRegistry = CallbackRegistry()

    val walletLockHelper = UnlockWalletPrompt()

    /**
     * Hides the progress view and enables the action button together, so the button stays usable
     * only after data has arrived.
     */
    fun onDataReady() {
        getBinding()?.progress?.root?.visibility = View.GONE
        dataContentEnabled = true
        getBinding()?.actionButton?.isEnabled = true
    }

    override val fallbackLayoutId: Int = R.layout.activity_cart_compose

    /**
     * Returns true when the spinner's current item is the ComposableFactory entry or when the
     * new-card layout is showing.
     */
    fun hasSelectedCard(): Boolean = getBinding()?.footer?.spinnerFirst?.selectedItem is ComposableFactory || getBinding()?.footer?.topLayout?.visibility == View.VISIBLE

    suspend fun loadWalletCards() {
        // The card sync is awaited before reading CreditCardPreference, so the spinner is built
        // from the synced entries.
        val syncService = SyncService.shared()
        syncService.syncCards()

        val spinnerCards = CreditCardPreference.walletEntries().toMutableList()

        if (spinnerCards.isNotEmpty()) {
            // The ComposableFactory entry is appended only when fewer than six entries exist. With
            // five saved cards the list becomes six long, and with six it stays at six.
            if (spinnerCards.size < 6) {
                spinnerCards.add(ComposableFactory)
            }
            // Entries whose wallet card has an expiration string that isExpired reports as past
            // are dropped. Entries without a wallet card are always kept.
            val updatedCards = mutableListOf<PaymentCardVo>().apply {
                spinnerCards.forEach { item ->
                    val expirationDate = item.getWalletCard()?.expirationDate
                    if (item.getWalletCard() != null && expirationDate.toString().isExpired()) {
                        return@forEach
                    }
                    add(item)
                }
            }
            // When the list is six long and every entry was filtered out, no spinner is shown. The
            // save checkbox is unchecked and hidden, and the new-card layout is shown instead.
            if (spinnerCards.size == 6 && updatedCards.isEmpty()) {
                getBinding()?.footer?.checkBox?.isChecked = false
                getBinding()?.footer?.checkBox?.visibility = View.GONE
                getBinding()?.footer?.topLayout?.visibility = View.VISIBLE
            } else {
                // Otherwise the filtered list feeds the spinner, its first entry is selected, and
                // the saved-card layout becomes visible.
                getBinding()?.footer?.spinnerFirst?.adapter = OptionArrayAdapter(this, updatedCards)
                getBinding()?.footer?.spinnerFirst?.setSelection(0)
                getBinding()?.footer?.bottomLayout?.visibility = View.VISIBLE
            }
            getBinding()?.footer?.spinnerFirst?.setOnTouchListener(null)
            // The selection listener is attached whenever saved entries existed, including the
            // case where the spinner got no new adapter.
            getBinding()?.footer?.spinnerFirst?.onItemSelectedListener = ItemSelectionListener(this, 1)
        } else {
            // With no saved entries at all, only the new-card layout is shown.
            getBinding()?.footer?.topLayout?.visibility = View.VISIBLE
        }
    }

    override fun addSubscription(subscription: () -> Unit) {
        subscriptions.addSubscription(subscription)
    }

    override fun removeSubscription(subscription: () -> Unit) {
        subscriptions.removeSubscription(subscription)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this request code are handled. Any other result code, besides the three
        // below, leaves the activity open.
        if (requestCode == 946) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the confirmation page for the current checkoutId opens in a web view
                // before this activity finishes.
                BasicWebViewLauncher.launch(this, "/cart/confirmation/" + this.checkoutId, getString(R.string.order_confirmation), true)
                finish()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                BasicWebViewLauncher.launch(this, "/cart", getString(R.string.common_campfire_shopping_cart), true)
                finish()
            } else if (resultCode == 1) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)

        getBinding()?.toolbar?.setNavigationContentDescription(R.string.common_toolbar_back)
        getBinding()?.toolbar?.setNavigationOnClickListener(CartClickListener(this, 0))

        val checkoutId = this.intent.getStringExtra("checkoutId")
        // Without a checkout id nothing else is set up. Finishing here also means loadWalletCards
        // is never launched.
        if (checkoutId == null) {
            finish()
            return
        }
        this.checkoutId = checkoutId
        this.intent.getStringExtra("paymentProcessor")
        val paymentToken = this.intent.getStringExtra("paymentToken")
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
        val shoppingCartObject = this.intent.getSerializableExtra("shoppingCart")
        // A missing extra or one of another type leaves shoppingCart null, which skips the summary
        // grid below.
        this.shoppingCart = shoppingCartObject as? ShoppingCart

        getBinding()?.footer?.rootScroll?.hideKeyboardWhenTouch(
            getBinding()?.footer?.thirdInput?.rootView,
        )

        // A non-empty guest account id unchecks and hides the save checkbox.
        if (!getAccountAPI().getGuestAccountId().isNullOrEmpty()) {
            getBinding()?.footer?.checkBox?.isChecked = false
            getBinding()?.footer?.checkBox?.visibility = View.GONE
        }
        getBinding()?.actionButton?.setOnClickListener(CartClickListener(this, 1))
        // Both card layouts start hidden; loadWalletCards later reveals exactly one of them.
        getBinding()?.footer?.bottomLayout?.visibility = View.GONE
        getBinding()?.footer?.topLayout?.visibility = View.GONE

        // The year list has eleven entries: the placeholder at index 0, then the current year Y
        // through Y+9, because until excludes Y+10.
        expirationOptions = mutableListOf(getString(R.string.common_expiration_date))
        val startYear = Calendar.getInstance().get(Calendar.YEAR)
        for (i in startYear until (startYear + 10)) {
            expirationOptions.add(i.toString())
        }

        getBinding()?.footer?.spinnerThird?.adapter = ArrayAdapter(
            this,
            R.layout.spinner_select_item,
            expirationOptions,
        )
        getBinding()?.footer?.spinnerSecond?.adapter = ArrayAdapter(
            this,
            R.layout.spinner_select_item,
            resources.getStringArray(R.array.expiration_month_array),
        )

        getBinding()?.footer?.firstInput?.addTextChangedListener(
            CreditCardTextFormatter(),
        )

        // The fields are only built when the footer exists; otherwise the form is created with an
        // empty list.
        val validationFields: List<ValidationFormField>? = getBinding()?.footer?.let { footer ->
            mutableListOf<ValidationFormField>().apply {
                // Each field pairs an input with its own CartFieldAction index 2 to 6 and its own
                // icon and label views. The card number field is limited to 16 characters.
                add(ValidationFormField(footer.thirdInput, R.string.alert_security_number_placeholder, action = CartFieldAction(this@NativeCartActivity, 2), icon = footer.iconFourth, label = footer.labelFourth))
                add(ValidationFormField(footer.firstInput, R.string.alert_card_number_placeholder, maxLength = 16, action = CartFieldAction(this@NativeCartActivity, 3), icon = footer.iconFirst, label = footer.labelFirst))
                // Both spinners use NO_FIRST_SELECTED. In the year list, index 0 is the
                // placeholder label added above.
                add(ValidationFormField(footer.spinnerSecond, R.string.spinner_month, listOf(ValidationType.NO_FIRST_SELECTED), action = CartFieldAction(this@NativeCartActivity, 4), icon = footer.iconThird, label = footer.labelThird))
                add(ValidationFormField(footer.spinnerThird, R.string.spinner_year, listOf(ValidationType.NO_FIRST_SELECTED), action = CartFieldAction(this@NativeCartActivity, 5), icon = footer.iconFifth, label = footer.labelFifth))
                add(ValidationFormField(footer.secondInput, R.string.common_cardholders_name, action = CartFieldAction(this@NativeCartActivity, 6), icon = footer.iconSecond, label = footer.labelSecond))
            }
        }

        this.validationForm = ValidationForm(this, validationFields ?: emptyList())

        if (this.shoppingCart != null) {
            val dataList: MutableList<CartLineRow> = mutableListOf()

            val placeholder = "$0.0"
            // Lines are listed in a fixed order: timed reservations, then untimed ones, then the
            // modification if one exists.
            val allItems: MutableList<ReservationBase> = mutableListOf()
            allItems.addAll(this.shoppingCart?.reservations ?: emptyList())
            allItems.addAll(this.shoppingCart?.untimedReservations ?: emptyList())
            this.shoppingCart?.modification?.let { allItems.add(it) }
            allItems.forEach { reservation ->
                val assetName = reservation.orderDetails?.description ?: reservation.orderDetails?.assetName
                var modName = "$assetName"
                val nightCount = reservation.orderDetails?.nights ?: 0
                val ticketCount = reservation.orderDetails?.ticketQuantity ?: 0
                // Nights take precedence over tickets. For example, 3 nights gives "Name x 3
                // nights", and 0 nights with 1 ticket gives "Name x 1 ticket".
                if (nightCount > 0) {
                    modName += " x $nightCount night" + if (nightCount > 1) "s" else ""
                } else if (ticketCount > 0) {
                    modName += " x $ticketCount ticket" + if (ticketCount > 1) "s" else ""
                }
                // Each reservation adds two rows, a label with column 2 and a right-aligned price.
                // The grid below is built from the same list with three spans per line.
                dataList.add(CartLineRow(
                    text = modName,
                    column = 2
                ))
                // A missing total falls back to the placeholder "$0.0"; subtotal and taxes below
                // do the same.
                val price = reservation.total?.formatToMoney() ?: placeholder
                dataList.add(CartLineRow(
                    text = price,
                    gravity = Gravity.RIGHT
                ))
            }
            dataList.add(CartLineRow(
                text = getString(R.string.common_title_order_subtotal),
                column = 2
            ))
            val subtotal = this.shoppingCart?.subtotal?.formatToMoney() ?: placeholder
            dataList.add(CartLineRow(
                text = subtotal,
                gravity = Gravity.RIGHT
            ))
            dataList.add(CartLineRow(
                text = getString(R.string.common_order_taxes),
                column = 2
            ))
            val taxes = this.shoppingCart?.tax?.formatToMoney() ?: placeholder
            dataList.add(CartLineRow(
                text = taxes,
                gravity = Gravity.RIGHT
            ))
            // An empty row with column 3 and height 50 separates the taxes from the bold total.
            dataList.add(CartLineRow(
                text = "",
                column = 3,
                height = 50
            ))
            // The label and amount are wrapped in b tags for bold display. The total amount has no
            // placeholder fallback, unlike the rows above.
            dataList.add(CartLineRow(
                text = "<b>" + getString(R.string.common_order_total) + "</b>",
                column = 2
            ))
            val total = this.shoppingCart?.total?.formatToMoney()
            dataList.add(CartLineRow(
                text = "<b>" + total + "</b>",
                gravity = Gravity.END
            ))
            val adapter = ItemTypeAdapter(1)
            adapter.addItems(dataList)
            getBinding()?.footer?.recyclerList?.setAdapter(adapter)
            val cartLayoutManager = GridLayoutManager(this, 3)
            // The span lookup gets the same dataList the adapter holds, so row positions in both
            // stay aligned.
            cartLayoutManager.spanSizeLookup = GridSpanSizeLookup(1, dataList)
            getBinding()?.footer?.recyclerList?.layoutManager = cartLayoutManager
        }
        // Launched in lifecycleScope, so the sync and spinner setup are cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch { loadWalletCards() }
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not only on first creation.
        trackScreen(getString(R.string.common_screen_cart))
    }
}
