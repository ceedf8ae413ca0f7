/*
 * Holder whose behavior is chosen by the integer type: bind stores the bound value in value and
 * fills the matching layout, and onClick later reads that value back. data carries something
 * different per type: a NavItemListener for entity cards, a SelectionListener cast to
 * DonateActivity for donation buttons, and the booking-window option strings otherwise. bind has
 * to run before onClick or item is used, because value is lateinit and item casts it. The
 * secondary constructor sets value up front for the booking-window case.
 */
package app.booking.view

import app.list.adapters.ClickableViewHolder
import android.app.AlertDialog
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Spinner
import app.binding.ActionItemBinding
import app.binding.ButtonTextBinding
import app.binding.CardTextBinding
import app.binding.ContentItemBinding
import app.binding.RatingDetailBinding
import app.binding.RatingRowBinding
import app.binding2.ViewBindings
import app.campground3.CampsiteInfoSelectedListener
import app.campground3.ReleaseSlot
import cart.SelectionListener
import app.cart.DonateAmountClickListener
import app.cart.LabelDataHolder
import app.cart.MaxValueInputFilter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.api.getAccountAPI
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref.DoubleRef

// type 0 binds an entity card, 1 a donation amount button, 2 a booking window selector
class SelectionHolder(val type: Int, itemView: View, val data: Any?) : ClickableViewHolder(itemView) {

    /**
     * Holds the EntityCardModel for type 0, the button label String for type 1, or the
     * booking-window map for type 2. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var value: Any

    /**
     * Creates a type 2 holder with the option strings as data and stores bookingWindows in value,
     * so bind's else branch can cast them back.
     */
    constructor(itemView: View,
                bookingWindowSelectionOptions: ArrayList<String>,
                bookingWindows : LinkedHashMap<String, List<ReleaseSlot>>,
                seasonAndBookingListView : ExpandableListView) : this(2, itemView, bookingWindowSelectionOptions) {
        value = bookingWindows
        val timestampMs = System.currentTimeMillis()
    }

    override fun onClick(view: View) {

        when (type) {
            0 -> {
                // data is cast to a nullable type, so a holder built with null data does nothing
                // on click.
                val clickListener = this.data as NavItemListener?
                clickListener?.onViewAttached(item, view)
            }
            1 -> {
                val clickListener = this.data as SelectionListener?
                clickListener?.let {
                    // A label equal to the activity's R.string.other text opens a dialog for a
                    // custom amount; any other label is taken as a fixed amount. In both cases
                    // checkButtons(view) runs afterwards.
                    if ((value as String) == (clickListener as DonateActivity).getString(R.string.other)) {
                        (clickListener as DonateActivity).apply {
                            // An empty amount is seeded with "1" so the input field opens with a
                            // value.
                            if (amount == "") {
                                amount = "1"
                            }

                            // The user is treated as a guest when the account API reports a
                            // non-empty guestAccountId.
                            val isGuest = !getAccountAPI().guestAccountId.isNullOrEmpty()
                            // DoubleRef gives MaxValueInputFilter a mutable holder for the cap. A
                            // missing or unparsable agencyMaximum falls back to 50.00.
                            val MAXIMUM = DoubleRef()
                            MAXIMUM.element = donationsConfig?.agencyMaximum?.toDoubleOrNull() ?: 50.00

                            // Only for guests: orgId "130" caps the maximum at 100, and "131" or
                            // "126" cap it at 50. For example, agencyMaximum "250" becomes 100
                            // under "130", while "80" stays 80; other orgs and non-guests keep the
                            // parsed value.
                            if (isGuest) {
                                if(orgId == "130") {
                                    if ( MAXIMUM.element >= 100) {
                                        MAXIMUM.element = 100.00
                                    }
                                }
                                else if((orgId == "131") || (orgId =="126")){
                                    if ( MAXIMUM.element >= 50) {
                                        MAXIMUM.element = 50.00
                                    }
                                }
                            }

                            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
                            builder.setTitle("Enter Amount")

                            val input = EditText(this)
                            // TYPE_CLASS_NUMBER without the decimal flag gives a whole-number
                            // keyboard, and the filter receives the DoubleRef after any capping
                            // above.
                            input.inputType = InputType.TYPE_CLASS_NUMBER
                            input.filters = arrayOf<InputFilter>(MaxValueInputFilter(MAXIMUM))
                            input.setText(amount)
                            // Input text color follows the same explicit MODE_NIGHT_YES check used
                            // for icon tints.
                            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                                input.setTextColor(ContextCompat.getColor(this, R.color.text_dark_foreground_tertiary))
                            } else {
                                input.setTextColor(ContextCompat.getColor(this, R.color.text_light_foreground_tertiary))
                            }
                            input.gravity = Gravity.CENTER_HORIZONTAL
                            builder.setView(input)
                            // The OK handler receives the input, the activity, the tapped view and
                            // the builder to act on the entered amount; show() both creates and
                            // displays the dialog.
                            builder.setPositiveButton(
                                "Ok",
                                DonateAmountClickListener(
                                    input,
                                    this,
                                    view,
                                    builder
                                )
                            )
                            builder.show()
                        }
                    } else {
                        (clickListener as DonateActivity).apply {
                            // A fixed amount drops the label's first character, so a label "$25"
                            // would set amount to "25".
                            amount = (value as String).substring(1)
                        }
                    }
                    (clickListener as DonateActivity).checkButtons(view)
                }
            }
            else -> {

            }
        }
    }

    override fun bind(value: Any?) {
        when (type) {
            0 -> {
                // For type 0, values that are not an EntityCardModel are ignored, and value keeps
                // whatever it held before.
                if(value is EntityCardModel) {
                    this.value = value

                    // entityCardView selects both the binding class and the ItemViewModel
                    // arguments. HOME and FAVORITE pass only the item; DEFAULT and MAP add
                    // item.selected as highlighted; NOCONTENT also passes data as listener and
                    // compact=true. Bindings are cast to nullable types, so a null binding skips
                    // setting the model, and executePendingBindings updates the views at once.
                    when (item.entityCardView) {
                        CardItem.HOME -> {
                            val viewBinding = ViewBindings.getBinding(itemView) as RatingDetailBinding?
                            viewBinding?.apply {
                                setModel(ItemViewModel(item))
                                executePendingBindings()
                            }
                        }
                        CardItem.FAVORITE -> {
                            val viewBinding = ViewBindings.getBinding(itemView) as ContentItemBinding?
                            viewBinding?.apply {
                                setModel(ItemViewModel(item))
                            }
                            viewBinding?.executePendingBindings()
                        }
                        CardItem.DEFAULT -> {
                            val viewBinding = ViewBindings.getBinding(itemView) as ActionItemBinding?
                            viewBinding?.apply {
                                val viewModel = ItemViewModel(item, item.selected)
                                setModel(viewModel)
                            }
                            viewBinding?.executePendingBindings()
                        }
                        CardItem.MAP -> {
                            val viewBinding = ViewBindings.getBinding(itemView) as CardTextBinding?
                            viewBinding?.apply {
                                setModel(ItemViewModel(item, item.selected))
                            }
                            viewBinding?.executePendingBindings()
                        }
                        CardItem.NOCONTENT -> {
                            val viewBinding = ViewBindings.getBinding(itemView) as RatingRowBinding?
                            viewBinding?.apply {
                                setModel(ItemViewModel(item, item.selected, data as NavItemListener?, true))
                            }
                            viewBinding?.executePendingBindings()
                        }
                    }
                }
            }
            1 -> {
                bindItem(value)
            }
            else -> {
                // Only ReleaseSlot values trigger this branch; the slot is used just as a gate,
                // while data supplies the option list and value supplies the map.
                if (value is ReleaseSlot) {
                    val bind = data as List<String>
                    val booking = this.value as Map<String, List<ReleaseSlot>>
                    val siteNumSelectionBox = itemView.findViewById<Spinner>(R.id.site_num_selection)
                    val bar = itemView.findViewById<View>(R.id.site_dropdown_bar)
                    siteNumSelectionBox?.let {
                        // A fresh adapter is built on each bind from the option strings, using the
                        // item_sitenumber row layout.
                        val bookingWindowListAdapter = ArrayAdapter<String>(rootView.context, R.layout.item_sitenumber, bind)
                        it.adapter = bookingWindowListAdapter
                    }
                    // With one option the spinner is disabled, the dropdown bar is hidden and a
                    // left-rounded border is set. The else branch re-enables the spinner and shows
                    // the bar, since a reused holder may carry the disabled state from an earlier
                    // bind.
                    if (bind.size == 1) {
                        siteNumSelectionBox?.let {
                            it.isEnabled = false
                            it.isClickable = false
                        }
                        bar?.visibility = View.GONE

                        siteNumSelectionBox?.background = ContextCompat.getDrawable(rootView.context, R.drawable.border_left_round)
                    }
                    else {
                        siteNumSelectionBox?.let {
                            it.isEnabled = true
                            it.isClickable = true
                        }
                        bar?.visibility = View.VISIBLE

                    }
                    // The selection listener receives this holder and the booking-window map that
                    // the secondary constructor stored in value.
                    siteNumSelectionBox?.onItemSelectedListener = CampsiteInfoSelectedListener(this, booking)

                }
            }
        }
    }

    /**
     * The getter casts on each read, so using it on a holder whose value is a String or a map
     * throws ClassCastException.
     */
    val item: EntityCardModel
        get() = this.value as EntityCardModel

    /**
     * Only String values are bound here; the label is stored in value before onClick compares or
     * parses it.
     */
    private fun bindItem(value : Any?) {
        if (value is String) {

            this.value = value
            val viewBinding = ViewBindings.getBinding(itemView) as ButtonTextBinding?
            viewBinding?.apply {
                setModel(LabelDataHolder(this@SelectionHolder.value as String))
            }

            // For the "Other" button, width is set as a raw layout value of 200, which Android
            // reads as pixels, and the params are reassigned so the change takes effect.
            if ((this.value as String) == "Other") {
                val params = viewBinding?.button?.layoutParams
                params?.width = 200

                viewBinding?.button?.layoutParams = params
            }
            viewBinding?.executePendingBindings()
        }
    }

    private fun clearView(view: View) {
    }
}
