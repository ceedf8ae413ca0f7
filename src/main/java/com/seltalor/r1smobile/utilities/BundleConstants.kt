/*
 * String keys and one integer code shared by screens for passing values, grouped by the feature
 * that uses them, so sender and receiver must use the same constant.
 */
package com.seltalor.r1smobile.utilities

object BundleConstants {

    // Campground
    const val MEDIA_ITEM = "mediaItem"
    /**
     * The stored key text is the plain "position", which does not match the constant's name.
     */
    const val IMAGE_POSITION = "position"
    const val SHOULD_SORT_IMAGES = "shouldSortImages"
    const val SCREEN_NAME = "screenName"
    const val SHOW_HEROES = "showHeroes"
    const val SHOW_PREVIEW = "showPreview"
    const val CAMPGROUND_ID = "campgroundId"
    const val CAMPSITE_ID = "campsiteId"
    const val CAMPSITE_ACCESSIBILITY = "campsiteAccessibility"
    const val PASS_URL = "passUrl"
    const val CAMPGROUND_AVAILABILITY = "campgroundAvailability"
    const val SCREEN_SUB_NAME = "screenSubName"
    const val SCREEN_MAIN_NAME = "screenMainName"
    const val PASS_TYPE = "passType"
    const val PASSES = "passes"

    // Wallet
    const val SHOW_ADD_WALLET = "showAddWallet"

    // Home
    const val APPLY_LONG_TERM_STAY = "ApplyLongTermStayFilter"

    // Parks
    const val FROM_TAB = "fromTab"

    // Passes
    const val PASSES_ITEM_TAB = 2001
    /**
     * Sits with PASSES_ITEM_TAB in the Passes group.
     */
    const val TAB_ITEM = "tab"
    const val PASS_SELECTED = "passSelected"
}
