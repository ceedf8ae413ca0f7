/*
 * A fixed table from the tag of a data-binding layout's root view to that layout's resource id.
 * Each key is "layout/" plus the layout name plus "_0", and its value is R.layout under the same
 * name. A caller reads the tag from an inflated root and looks up the id here. A tag that is not
 * listed gives null from get.
 */
package app.flow

import com.seltalor.r1smobile.R

/** The data-binding layouts by the tag of their root view ("layout/<name>_0"). */
object InnerLayoutIdLookup {
    /**
     * Compiled as a plain static field, so Java callers read idByName directly rather than through
     * a getter.
     */
    @JvmField
    val idByName: HashMap<String, Int> = HashMap<String, Int>(17).apply {
        put("layout/camping_campsite_card_0", R.layout.camping_campsite_card)
        put("layout/donation_amount_card_0", R.layout.donation_amount_card)
        put("layout/entity_card_0", R.layout.entity_card)
        put("layout/entity_card_img_left_0", R.layout.entity_card_img_left)
        put("layout/entity_card_light_0", R.layout.entity_card_light)
        put("layout/entity_card_map_0", R.layout.entity_card_map)
        put("layout/entity_view_more_0", R.layout.entity_view_more)
        put("layout/offline_payment_order_detail_activity_0", R.layout.offline_payment_order_detail_activity)
        put("layout/order_cart_donation_item_0", R.layout.order_cart_donation_item)
        put("layout/order_cart_item_0", R.layout.order_cart_item)
        put("layout/order_cart_review_item_0", R.layout.order_cart_review_item)
        put("layout/rating_small_view_0", R.layout.rating_small_view)
        put("layout/scan_and_pay_site_passes_card_0", R.layout.scan_and_pay_site_passes_card)
        put("layout/search_map_card_0", R.layout.search_map_card)
        put("layout/timed_entry_tour_card_0", R.layout.timed_entry_tour_card)
        put("layout/tour_facility_card_0", R.layout.tour_facility_card)
        put("layout/venue_card_0", R.layout.venue_card)
    }
}
