/*
 * Builds a ViewDataBinding for an inflated layout root, covering the seventeen layouts registered
 * in the companion's layoutIndexById table. getDataBinder turns the layout resource id into a
 * small local index and checks that the root's tag equals "layout/<name>_0". It then either passes
 * the view straight to a binding constructor, or asks BindingMapper.mapBindings for an indexed
 * array of views and nested bindings and builds the binding from chosen slots. Each array-built
 * binding then has all dirty bits set, tags cleared on its views, included bindings linked to it
 * where present, and itself stored on the root before invalidateAll. getLayoutId maps a tag name
 * back to a resource id through InnerLayoutIdLookup.
 */
package com.seltalor.r1smobile

import app.binding.AvailabilityCompactBinding
import app.binding.AvailabilityDetailBinding
import app.binding.ButtonTextBinding
import app.binding.CardActionBinding
import app.binding.CardFooterBinding
import app.binding.CardFooterBindingImpl
import app.binding.CardItemBinding
import app.binding.CardTextBinding
import app.binding.CartReviewBinding
import app.binding.DetailsBinding
import app.binding.NavigationBinding
import app.binding.OfflinePassFormBinding
import app.binding.OfflinePaymentOrderSummaryBinding
import app.binding.RateCardBinding
import app.binding.RatingBinding
import app.binding.RatingDetailBindingImpl
import app.binding.ReservationDetailBinding
import app.binding.ReservationListBinding
import app.binding.ScanPayBindingImpl
import app.binding.TicketBindingImpl
import app.binding.TorsaTiaTicketBindingImpl
import app.binding.VenueItemBinding

import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import app.flow.InnerLayoutIdLookup

import app.ui2.ViewBindings as ViewFinder

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.seltalor.r1smobile.views.RateView
import com.google.android.material.card.MaterialCardView

/**
 * Layout-to-binding mapper for this module. All four overrides are final, so a subclass cannot
 * change how layouts, tags or ids are resolved.
 */
open class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Returns one other mapper, the base adapters one, so callers can also consult it for layouts
     * that this class does not list.
     */
    final override fun collectDependencies(): List<DataBinderMapper> {
        // The capacity of 1 matches the single mapper added below.
        val result = ArrayList<DataBinderMapper>(1)
        result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
        return result
    }

    /**
     * Returns null for any layout id that is not in layoutIndexById. For a known id it either
     * returns a new binding or throws, because a known layout with a missing or wrong root tag is
     * treated as an error rather than a miss.
     */
    final override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // SparseIntArray.get returns 0 for an absent key, and local indices start at 1. So 0 means
        // "not ours", and the next check sends unknown layouts to the final return null. For
        // example, R.layout.entity_card gives 3, which selects the ENTITY_CARD branch.
        var localizedLayoutId = layoutIndexById.get(layoutId)
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts. A root with no tag fails here, before any
            // branch compares strings.
            val tag = view.tag ?: throw RuntimeException("view must have a tag")
            // Every branch follows the same rule: an exact match on the "layout/<name>_0" string
            // builds the binding, and any other tag throws IllegalArgumentException with the
            // received tag in the message.
            when(localizedLayoutId) {
            // Single-constructor branches like this one give the whole root to the binding class
            // and do no tag clearing or dirty-flag setup here.
            CAMPING_CAMPSITE_CARD -> {
                if ("layout/camping_campsite_card_0" == tag) {
                    return CardItemBinding(view)
                }
                throw IllegalArgumentException("The tag for camping_campsite_card is invalid. Received: " + tag)
            }
            DONATION_AMOUNT_CARD -> {
                if ("layout/donation_amount_card_0" == tag) {
                    // Asks for a 1-slot array with no included layouts or id table. Slot 0 is the
                    // button that goes into the binding.
                    val mapperResult = BindingMapper.mapBindings(view, 1, null, null)
        val variable = ButtonTextBinding(null, view,
                    mapperResult[0] as Button?)
            // -1L has all 64 bits set, so every bound expression is marked stale until the first
            // rebind.
            variable.dirtyFlags = -1L
        // Clears the button's own tag once the binding owns the view. Only the root's tag was
        // compared above.
        variable.button.setTag(null)
    // Stores the binding on the root under the data binding tag id, so a later lookup by that id
    // on the root view finds this same object.
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    // Runs only after the flags, tags and root tag are in place, so the first pass works on a
    // fully built binding.
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for donation_amount_card is invalid. Received: " + tag)
            }
            ENTITY_CARD -> {
                if ("layout/entity_card_0" == tag) {
                    // Asks for 15 slots. Slots 2 to 12 are image and text views, slot 13 is the
                    // included rating binding, and slots 0 and 1 are the CardView and
                    // ConstraintLayout, which are only untagged and not kept.
                    val mapperResult = BindingMapper.mapBindings(view, 15, AvailabilityDetailBinding.includedLayouts, AvailabilityDetailBinding.viewsWithIds)
        // The argument order must follow the constructor's parameter order, not the slot order, so
        // slots are passed in the order 2, 6, 7, 3, 8, 11, 4, 5, 12, 10, 9, 13.
        val variable = AvailabilityDetailBinding(null, view,
                    mapperResult[2] as ImageView?,
                    mapperResult[6] as ImageView?,
                    mapperResult[7] as ImageView?,
                    mapperResult[3] as TextView?,
                    mapperResult[8] as TextView?,
                    mapperResult[11] as TextView?,
                    mapperResult[4] as TextView?,
                    mapperResult[5] as TextView?,
                    mapperResult[12] as TextView?,
                    mapperResult[10] as TextView?,
                    mapperResult[9] as TextView?,
                    mapperResult[13] as RatingBinding?)
            // Same rule as in every array-built branch: all dirty bits set before invalidateAll.
            variable.dirtyFlags = -1L
        // Clears the tag on each view the binding holds. The two container views are cleared
        // through their raw slots because the binding does not keep them.
        variable.iconPrimary.setTag(null)
        variable.iconSecondary.setTag(null)
        variable.iconTertiary.setTag(null)
        (mapperResult[0] as CardView).setTag(null)
        (mapperResult[1] as ConstraintLayout).setTag(null)
        variable.titleText.setTag(null)
        variable.subtitleText.setTag(null)
        variable.dateText.setTag(null)
        variable.ratingCountText.setTag(null)
        variable.priceText.setTag(null)
        variable.authorText.setTag(null)
        variable.summaryText.setTag(null)
        variable.statusText.setTag(null)
        // The included rating binding may be null when slot 13 is empty. When present, it is
        // pointed at this binding as its container.
        val ratingBindingRef = variable.ratingBinding
    if (ratingBindingRef != null) {
        ratingBindingRef.containingBinding = variable
    }
    // Registration on the root happens after the child link is set, so the stored binding is
    // complete.
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for entity_card is invalid. Received: " + tag)
            }
            ENTITY_CARD_IMG_LEFT -> {
                if ("layout/entity_card_img_left_0" == tag) {
                    return CardActionBinding(view)
                }
                throw IllegalArgumentException("The tag for entity_card_img_left is invalid. Received: " + tag)
            }
            ENTITY_CARD_LIGHT -> {
                if ("layout/entity_card_light_0" == tag) {
                    // Uses the same slot pattern as entity_card but with 13 slots. Slot 11 is the
                    // rating binding and slot 0 must be a MaterialCardView, not a CardView, or the
                    // cast below throws.
                    val mapperResult = BindingMapper.mapBindings(view, 13, RatingDetailBindingImpl.includedLayouts, RatingDetailBindingImpl.viewsWithIds)
        val variable = RatingDetailBindingImpl(null, view,
                    mapperResult[2] as ImageView?,
                    mapperResult[5] as ImageView?,
                    mapperResult[6] as ImageView?,
                    mapperResult[3] as TextView?,
                    mapperResult[9] as TextView?,
                    mapperResult[4] as TextView?,
                    mapperResult[10] as TextView?,
                    mapperResult[8] as TextView?,
                    mapperResult[7] as TextView?,
                    mapperResult[11] as RatingBinding?)
            // All bits set, as in the other array-built branches.
            variable.dirtyFlags = -1L
        variable.iconPrimary.setTag(null)
        variable.iconSecondary.setTag(null)
        variable.iconTertiary.setTag(null)
        (mapperResult[0] as MaterialCardView).setTag(null)
        (mapperResult[1] as ConstraintLayout).setTag(null)
        variable.titleText.setTag(null)
        variable.subtitleText.setTag(null)
        variable.dateText.setTag(null)
        variable.ratingCountText.setTag(null)
        variable.priceText.setTag(null)
        variable.authorText.setTag(null)
        val ratingBindingRef = variable.ratingBinding
    if (ratingBindingRef != null) {
        ratingBindingRef.containingBinding = variable
    }
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for entity_card_light is invalid. Received: " + tag)
            }
            ENTITY_CARD_MAP -> {
                if ("layout/entity_card_map_0" == tag) {
                    // Asks for 11 slots. Slot 3 is the icon, slots 4 to 8 are text views, slot 9
                    // is the rating binding and slot 2 is a plain View used as the map view.
                    val mapperResult = BindingMapper.mapBindings(view, 11, AvailabilityCompactBinding.includedLayouts, AvailabilityCompactBinding.viewsWithIds)
        val variable = AvailabilityCompactBinding(null, view,
                    mapperResult[3] as ImageView?,
                    mapperResult[4] as TextView?,
                    mapperResult[5] as TextView?,
                    mapperResult[8] as TextView?,
                    mapperResult[7] as TextView?,
                    mapperResult[6] as TextView?,
                    mapperResult[9] as RatingBinding?,
                    mapperResult[2] as View?)
            variable.dirtyFlags = -1L
        variable.iconView.setTag(null)
        (mapperResult[0] as CardView).setTag(null)
        (mapperResult[1] as ConstraintLayout).setTag(null)
        variable.titleText.setTag(null)
        variable.subtitleText.setTag(null)
        variable.distanceText.setTag(null)
        variable.durationText.setTag(null)
        variable.priceText.setTag(null)
        val ratingBindingRef = variable.ratingBinding
    if (ratingBindingRef != null) {
        ratingBindingRef.containingBinding = variable
    }
    // The map view's tag is cleared last, after the rating link, and before the root is
    // registered.
    variable.mapView.setTag(null)
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for entity_card_map is invalid. Received: " + tag)
            }
            ENTITY_VIEW_MORE -> {
                if ("layout/entity_view_more_0" == tag) {
                    return CardTextBinding(view)
                }
                throw IllegalArgumentException("The tag for entity_view_more is invalid. Received: " + tag)
            }
            OFFLINE_PAYMENT_ORDER_DETAIL_ACTIVITY -> {
                if ("layout/offline_payment_order_detail_activity_0" == tag) {
                    // Asks for 12 slots. Slots 11 and 7 are the pay button and toolbar. Slots 5,
                    // 3, 4 and 2 are the roots of included layouts, slot 6 is an already built
                    // footer binding, and slots 0 and 1 are containers.
                    val mapperResult = BindingMapper.mapBindings(view, 12, ScanPayBindingImpl.includedLayouts, ScanPayBindingImpl.viewsWithIds)
        val payButton = mapperResult[11] as Button?
        val toolbar = mapperResult[7] as Toolbar?
        val navigationMapper = mapperResult[5] as View?
        val navigation = if (navigationMapper != null) NavigationBinding.bind(navigationMapper) else null
        var includeOfflinePassForm : OfflinePassFormBinding?
        val includeOfflinePassFormMapper = mapperResult[3] as View?
        if (includeOfflinePassFormMapper!= null) {
            val root: View = includeOfflinePassFormMapper
            // Each requireChild call throws NullPointerException with the resource name if the
            // child is missing. So one absent view in the include aborts the whole binding.
            val firstButton = requireChild<Button>(root, R.id.offline_pass_add_button)
            val secondButton = requireChild<Button>(root, R.id.offline_pass_remove_button)
            val checkBox = requireChild<CheckBox>(root, R.id.offline_pass_agreement_checkbox)
            val firstInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_email_input)
            val secondInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_first_name_input)
            val thirdInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_last_name_input)
            val fourthInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_license_plate_input)
            val plainInput = requireChild<EditText>(root, R.id.offline_pass_id_input)
            val fifthInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_phone_input)
            val firstImage = requireChild<ImageView>(root, R.id.offline_pass_error_icon)
            val secondImage = requireChild<ImageView>(root, R.id.offline_pass_type_image)
            // The result is discarded, but the lookup still makes this child mandatory, because
            // requireChild throws when it is absent.
            requireChild<RecyclerView>(root, 2131297217)
            val spinner = requireChild<AppCompatSpinner>(root, R.id.offline_pass_type_spinner)
            // The include root must be a ScrollView. Any other type throws ClassCastException
            // here.
            val scrollRoot = root as ScrollView
            val firstText = requireChild<TextView>(root, R.id.offline_pass_agreement_text)
            val secondText = requireChild<TextView>(root, R.id.offline_pass_email_label)
            val thirdText = requireChild<TextView>(root, R.id.offline_pass_email_required)
            requireChild<TextView>(root, 2131297566)
            requireChild<TextView>(root, 2131297579)
            val fourthText = requireChild<TextView>(root, R.id.offline_pass_license_plate_label)
            val fifthText = requireChild<TextView>(root, R.id.offline_pass_license_plate_required)
            val sixthText = requireChild<TextView>(root, R.id.offline_pass_error_text)
            val seventhText = requireChild<TextView>(root, R.id.offline_pass_id_label)
            val eighthText = requireChild<TextView>(root, R.id.offline_pass_id_required)
            val ninthText = requireChild<TextView>(root, R.id.offline_pass_type_label)
            val tenthText = requireChild<TextView>(root, R.id.offline_pass_type_required)
            val eleventhText = requireChild<TextView>(root, R.id.offline_pass_phone_label)
            val twelfthText = requireChild<TextView>(root, R.id.offline_pass_phone_required)
            val divider = requireChild<View>(root, R.id.offline_pass_agreement_divider)
            // The arguments must match OfflinePassFormBinding's constructor order exactly. The
            // local names follow declaration order, not meaning.
            includeOfflinePassForm = OfflinePassFormBinding(scrollRoot, firstButton, secondButton, checkBox,
                    firstInput, secondInput, thirdInput, fourthInput, plainInput, fifthInput,
                    firstImage, secondImage, spinner, scrollRoot, firstText,
                    secondText, thirdText, fourthText, fifthText, sixthText,
                    seventhText, eighthText, ninthText, tenthText, eleventhText,
                    twelfthText, divider)
        } else {
            includeOfflinePassForm = null
        }
        val offlineSubViewTime : DetailsBinding?
        val offlineSubViewTimeMapper = mapperResult[4] as View?
        if (offlineSubViewTimeMapper!= null) {
            val root: View = offlineSubViewTimeMapper
            val firstButton = requireChild<Button>(root, R.id.offline_pass_add_button)
            val secondButton = requireChild<Button>(root, R.id.offline_pass_remove_button)
            // A mandatory child whose reference is dropped. The same applies to the other
            // discarded lookups in this block.
            requireChild<ConstraintLayout>(root, 2131296552)
            val firstInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_email_input)
            val secondInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_first_name_input)
            val thirdInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_last_name_input)
            val fourthInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_license_plate_input)
            val plainInput = requireChild<EditText>(root, R.id.offline_pass_id_input)
            val fifthInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_confirm_email_input)
            val sixthInput = requireChild<AppCompatEditText>(root, R.id.offline_pass_zip_code_input)
            val firstImage = requireChild<ImageView>(root, R.id.offline_pass_error_icon)
            val secondImage = requireChild<ImageView>(root, R.id.offline_pass_type_image)
            requireChild<ImageView>(root, 2131296911)
            requireChild<RecyclerView>(root, 2131297217)
            val firstSpinner = requireChild<AppCompatSpinner>(root, R.id.offline_pass_type_spinner)
            val secondSpinner = requireChild<AppCompatSpinner>(root, R.id.offline_pass_vehicle_type_spinner)
            val scrollRoot = root as ScrollView
            val firstText = requireChild<TextView>(root, R.id.offline_pass_email_label)
            val secondText = requireChild<TextView>(root, R.id.offline_pass_email_required)
            requireChild<TextView>(root, 2131297566)
            requireChild<TextView>(root, 2131297579)
            val thirdText = requireChild<TextView>(root, R.id.offline_pass_license_plate_label)
            val fourthText = requireChild<TextView>(root, R.id.offline_pass_license_plate_required)
            val fifthText = requireChild<TextView>(root, R.id.offline_pass_error_text)
            val sixthText = requireChild<TextView>(root, R.id.offline_pass_id_label)
            val seventhText = requireChild<TextView>(root, R.id.offline_pass_id_required)
            val eighthText = requireChild<TextView>(root, R.id.offline_pass_type_label)
            val ninthText = requireChild<TextView>(root, R.id.offline_pass_type_required)
            val tenthText = requireChild<TextView>(root, R.id.offline_pass_confirm_email_label)
            val eleventhText = requireChild<TextView>(root, R.id.offline_pass_confirm_email_required)
            val twelfthText = requireChild<TextView>(root, R.id.offline_pass_vehicle_type_label)
            val thirteenthText = requireChild<TextView>(root, R.id.offline_pass_vehicle_type_required)
            requireChild<TextView>(root, 2131297701)
            val fourteenthText = requireChild<TextView>(root, R.id.offline_pass_zip_code_required)
            val divider = requireChild<View>(root, R.id.offline_pass_agreement_divider)
            // There are 30 arguments in DetailsBinding's constructor order, and scrollRoot is
            // given both as the root and as a field.
            offlineSubViewTime = DetailsBinding(scrollRoot, firstButton, secondButton, firstInput,
                    secondInput, thirdInput, fourthInput, plainInput, fifthInput,
                    sixthInput, firstImage, secondImage, firstSpinner, secondSpinner,
                    scrollRoot, firstText, secondText, thirdText, fourthText,
                    fifthText, sixthText, seventhText, eighthText, ninthText,
                    tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText,
                    divider)
        } else {
            offlineSubViewTime = null
        }
        // Unlike the other includes, slot 6 already holds a binding object and is cast directly,
        // not rebuilt from a view.
        val cardFooter = mapperResult[6] as CardFooterBinding?
        val includeOrderDetailInclude : OfflinePaymentOrderSummaryBinding?
        val includeOrderDetailIncludeMapper = mapperResult[2] as View?
        if (includeOrderDetailIncludeMapper!= null) {
            val root: View = includeOrderDetailIncludeMapper
            // The summary rows container must exist, but it is not kept.
            requireChild<LinearLayout>(root, R.id.offline_order_summary_rows)
            val firstText = requireChild<TextView>(root, R.id.offline_order_summary_facility_name)
            val secondText = requireChild<TextView>(root, R.id.offline_order_summary_check_in_date)
            val thirdText = requireChild<TextView>(root, R.id.offline_order_summary_check_out_date)
            val fourthText = requireChild<TextView>(root, R.id.offline_order_summary_site_name)
            val fifthText = requireChild<TextView>(root, R.id.offline_order_summary_permit_label)
            val sixthText = requireChild<TextView>(root, R.id.offline_order_summary_extra_data)
            // The summary include root must be a ConstraintLayout, or the cast throws.
            val layoutRoot = root as ConstraintLayout
            includeOrderDetailInclude = OfflinePaymentOrderSummaryBinding(layoutRoot, firstText, secondText, thirdText,
                    fourthText, fifthText, sixthText)
        } else {
            includeOrderDetailInclude = null
        }
        // Every include may be null here, since each was built only when its slot was filled.
        val variable = ScanPayBindingImpl(null, view, payButton, toolbar, navigation,
                    includeOfflinePassForm,
                    offlineSubViewTime,
                    cardFooter,
                    includeOrderDetailInclude)
            // All bits set. Only the two container slots are untagged here, because the other
            // views are held inside the included bindings.
            variable.dirtyFlags = -1L
        (mapperResult[0] as ConstraintLayout).setTag(null)
        (mapperResult[1] as LinearLayout).setTag(null)
        // Only the footer binding gets a back-link to this binding. The other includes are plain
        // view holders.
        val cardFooterRef = variable.cardFooter
    if (cardFooterRef != null) {
        cardFooterRef.containingBinding = variable
    }
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for offline_payment_order_detail_activity is invalid. Received: " + tag)
            }
            ORDER_CART_DONATION_ITEM -> {
                if ("layout/order_cart_donation_item_0" == tag) {
                    return ReservationListBinding(view)
                }
                throw IllegalArgumentException("The tag for order_cart_donation_item is invalid. Received: " + tag)
            }
            ORDER_CART_ITEM -> {
                if ("layout/order_cart_item_0" == tag) {
                    return ReservationDetailBinding(view)
                }
                throw IllegalArgumentException("The tag for order_cart_item is invalid. Received: " + tag)
            }
            ORDER_CART_REVIEW_ITEM -> {
                if ("layout/order_cart_review_item_0" == tag) {
                    return CartReviewBinding(view)
                }
                throw IllegalArgumentException("The tag for order_cart_review_item is invalid. Received: " + tag)
            }
            RATING_SMALL_VIEW -> {
                if ("layout/rating_small_view_0" == tag) {
                    // Asks for 2 slots: slot 0 is the root ConstraintLayout and slot 1 is the
                    // RateView held by the binding.
                    val mapperResult = BindingMapper.mapBindings(view, 2, null, null)
        val variable = RatingBinding(null, view,
                    mapperResult[1] as RateView?)
            variable.dirtyFlags = -1L
        (mapperResult[0] as ConstraintLayout).setTag(null)
        variable.rateView.setTag(null)
        view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
        variable.invalidateAll()
        return variable
                }
                throw IllegalArgumentException("The tag for rating_small_view is invalid. Received: " + tag)
            }
            SCAN_AND_PAY_SITE_PASSES_CARD -> {
                if ("layout/scan_and_pay_site_passes_card_0" == tag) {
                    // Asks for 10 slots with an id table but no included layouts. Slots 8 and 9
                    // are the button and image button, slot 0 the card, slot 4 a ConstraintLayout,
                    // and slots 2, 3 and 1 the text views.
                    val mapperResult = BindingMapper.mapBindings(view, 10, null, CardFooterBindingImpl.viewsWithIds)
        // The constructor takes the footer's button and image button first and its text views
        // last. This same class is what slot 6 of the payment screen expects.
        val variable = CardFooterBindingImpl(null, view, mapperResult[8] as Button?, mapperResult[9] as ImageButton?, mapperResult[0] as CardView?,
                    mapperResult[4] as ConstraintLayout?,
                    mapperResult[2] as TextView?,
                    mapperResult[3] as TextView?,
                    mapperResult[1] as TextView?)
            variable.dirtyFlags = -1L
        // Only the card and the three text views are untagged. The button, image button and
        // ConstraintLayout are passed to the binding without tag clearing.
        variable.card.setTag(null)
        variable.bodyText.setTag(null)
        variable.footerText.setTag(null)
        variable.titleText.setTag(null)
        view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
        variable.invalidateAll()
        return variable
                }
                throw IllegalArgumentException("The tag for scan_and_pay_site_passes_card is invalid. Received: " + tag)
            }
            SEARCH_MAP_CARD -> {
                if ("layout/search_map_card_0" == tag) {
                    return RateCardBinding(view)
                }
                throw IllegalArgumentException("The tag for search_map_card is invalid. Received: " + tag)
            }
            TIMED_ENTRY_TOUR_CARD -> {
                if ("layout/timed_entry_tour_card_0" == tag) {
                    // Asks for 8 slots. Slot 2 is the title, slot 1 the icon, slots 3 and 4 are
                    // text views, slot 5 is the rating binding and slot 0 is the root container.
                    val mapperResult = BindingMapper.mapBindings(view, 8, TorsaTiaTicketBindingImpl.includedLayouts, TorsaTiaTicketBindingImpl.viewsWithIds)
        val variable = TorsaTiaTicketBindingImpl(null, view,
                    mapperResult[2] as TextView?,
                    mapperResult[1] as ImageView?,
                    mapperResult[3] as TextView?,
                    mapperResult[4] as TextView?,
                    mapperResult[5] as RatingBinding?)
            variable.dirtyFlags = -1L
        variable.titleText.setTag(null)
        variable.iconView.setTag(null)
        (mapperResult[0] as ConstraintLayout).setTag(null)
        variable.subtitleText.setTag(null)
        variable.detailText.setTag(null)
        val ratingBindingRef = variable.ratingBinding
    if (ratingBindingRef != null) {
        ratingBindingRef.containingBinding = variable
    }
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for timed_entry_tour_card is invalid. Received: " + tag)
            }
            TOUR_FACILITY_CARD -> {
                if ("layout/tour_facility_card_0" == tag) {
                    // Same 8-slot layout and constructor shape as timed_entry_tour_card, but built
                    // with TicketBindingImpl.
                    val mapperResult = BindingMapper.mapBindings(view, 8, TicketBindingImpl.includedLayouts, TicketBindingImpl.viewsWithIds)
        val variable = TicketBindingImpl(null, view,
                    mapperResult[2] as TextView?,
                    mapperResult[1] as ImageView?,
                    mapperResult[3] as TextView?,
                    mapperResult[4] as TextView?,
                    mapperResult[5] as RatingBinding?)
            variable.dirtyFlags = -1L
        variable.titleText.setTag(null)
        variable.iconView.setTag(null)
        (mapperResult[0] as ConstraintLayout).setTag(null)
        variable.subtitleText.setTag(null)
        variable.detailText.setTag(null)
        val ratingBindingRef = variable.ratingBinding
    if (ratingBindingRef != null) {
        ratingBindingRef.containingBinding = variable
    }
    view.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, variable)
    variable.invalidateAll()
    return variable
                }
                throw IllegalArgumentException("The tag for tour_facility_card is invalid. Received: " + tag)
            }
            VENUE_CARD -> {
                if ("layout/venue_card_0" == tag) {
                    return VenueItemBinding(view)
                }
                throw IllegalArgumentException("The tag for venue_card is invalid. Received: " + tag)
            }
            }
        }
        // Reached only when the layout id is unknown (local index 0). Every known index returns a
        // binding or throws inside its branch.
        return null
    }

    /**
     * For a known layout id, checks only that the first view has a tag, and throws if it does not.
     * This overload returns null for every input that does not throw.
     */
    final override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<out View>, layoutId: Int): ViewDataBinding? {
        // An empty array skips all checks and returns null.
        if (view.isNotEmpty()) {
            val localizedLayoutId = layoutIndexById.get(layoutId)
            if (localizedLayoutId > 0) {
                if (view[0].tag == null) {
                    throw RuntimeException("view must have a tag")
                }
            }
        }
        return null
    }

    final override fun getLayoutId(tag: String?): Int {
        // A null tag, or a name missing from InnerLayoutIdLookup.idByName, gives 0. For example,
        // an unknown "layout/foo_0" returns 0, not a resource id.
        return if (tag == null) 0 else InnerLayoutIdLookup.idByName[tag] as Int? ?: 0
    }

    /**
     * No BR ids are translated to names. Every id gives null.
     */
    final override fun convertBrIdToString(localId: Int): String? = null

    // Looks up a required child of an included layout, failing with the id's resource name when it is absent.
    private inline fun <reified T : View> requireChild(root: View, id: Int): T {
        // The cast to T? keeps a missing view as null so the elvis can report it. A child of the
        // wrong type instead throws ClassCastException at the cast.
        return ViewFinder.findView(id, root) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Holds the local layout indices and the table that maps layout resource ids to them.
     */
    companion object {
        /**
         * Indices run from 1 to 17 without gaps. 0 is never used, because SparseIntArray.get
         * returns 0 for a missing key and getDataBinder reads 0 as an unknown layout.
         */
        private const val CAMPING_CAMPSITE_CARD = 1
        private const val DONATION_AMOUNT_CARD = 2
        private const val ENTITY_CARD = 3
        private const val ENTITY_CARD_IMG_LEFT = 4
        private const val ENTITY_CARD_LIGHT = 5
        private const val ENTITY_CARD_MAP = 6
        private const val ENTITY_VIEW_MORE = 7
        private const val OFFLINE_PAYMENT_ORDER_DETAIL_ACTIVITY = 8
        private const val ORDER_CART_DONATION_ITEM = 9
        private const val ORDER_CART_ITEM = 10
        private const val ORDER_CART_REVIEW_ITEM = 11
        private const val RATING_SMALL_VIEW = 12
        private const val SCAN_AND_PAY_SITE_PASSES_CARD = 13
        private const val SEARCH_MAP_CARD = 14
        private const val TIMED_ENTRY_TOUR_CARD = 15
        private const val TOUR_FACILITY_CARD = 16
        private const val VENUE_CARD = 17
        @JvmField
        val layoutIndexById: SparseIntArray
        init {
            // The initial capacity of 17 equals the number of put calls below. Each resource id
            // must map to a distinct index that has a branch in getDataBinder.
            val layoutIndexById = SparseIntArray(17)
            layoutIndexById.put(R.layout.camping_campsite_card, CAMPING_CAMPSITE_CARD)
            layoutIndexById.put(R.layout.donation_amount_card, DONATION_AMOUNT_CARD)
            layoutIndexById.put(R.layout.entity_card, ENTITY_CARD)
            layoutIndexById.put(R.layout.entity_card_img_left, ENTITY_CARD_IMG_LEFT)
            layoutIndexById.put(R.layout.entity_card_light, ENTITY_CARD_LIGHT)
            layoutIndexById.put(R.layout.entity_card_map, ENTITY_CARD_MAP)
            layoutIndexById.put(R.layout.entity_view_more, ENTITY_VIEW_MORE)
            layoutIndexById.put(R.layout.offline_payment_order_detail_activity, OFFLINE_PAYMENT_ORDER_DETAIL_ACTIVITY)
            layoutIndexById.put(R.layout.order_cart_donation_item, ORDER_CART_DONATION_ITEM)
            layoutIndexById.put(R.layout.order_cart_item, ORDER_CART_ITEM)
            layoutIndexById.put(R.layout.order_cart_review_item, ORDER_CART_REVIEW_ITEM)
            layoutIndexById.put(R.layout.rating_small_view, RATING_SMALL_VIEW)
            layoutIndexById.put(R.layout.scan_and_pay_site_passes_card, SCAN_AND_PAY_SITE_PASSES_CARD)
            layoutIndexById.put(R.layout.search_map_card, SEARCH_MAP_CARD)
            layoutIndexById.put(R.layout.timed_entry_tour_card, TIMED_ENTRY_TOUR_CARD)
            layoutIndexById.put(R.layout.tour_facility_card, TOUR_FACILITY_CARD)
            layoutIndexById.put(R.layout.venue_card, VENUE_CARD)
            // Assigns the filled table to the companion field only after all 17 entries are in
            // place.
            this.layoutIndexById = layoutIndexById
        }
    }
}
