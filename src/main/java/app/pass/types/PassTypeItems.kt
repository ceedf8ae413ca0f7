/*
 * Gives the pass card, item and option types alternative names, and maps each interagency pass
 * type to the drawable shown for it.
 */
package app.pass.types

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.BelbenorPassType

typealias BelbenorItem = CoroutineLambda

typealias BelbenorPassItem = BelbenorPass

typealias AddToCartOption = AddToCart

typealias ComingSoonOption = ComingSoon

typealias PurchaseOnBrowserOption = PurchaseOnBrowser

typealias PurchaseOrderOption = PurchaseOrder

/** The picture of an interagency pass type, also shown when its image does not load. */
val BelbenorPassType.iconRes: Int
    get() = when (this) {
        // Nine pass types have a picture of their own. Any other value falls back to the banner
        // placeholder drawable.
        BelbenorPassType.LIFETIME_PASS -> R.drawable.ic_pass_lifetime
        BelbenorPassType.MILITARY_LIFETIME_PASS -> R.drawable.ic_pass_military_active
        BelbenorPassType.GOLD_STAR_PASS -> R.drawable.ic_pass_gold_star
        BelbenorPassType.TETON_FOUR_PASS -> R.drawable.ic_pass_teton_four
        BelbenorPassType.GOLDEN_EAGLE_PASS -> R.drawable.ic_pass_golden_eagle
        BelbenorPassType.GOLDEN_AGE_PASS -> R.drawable.ic_pass_golden_age
        BelbenorPassType.GOLDEN_ACCESS_PASS -> R.drawable.ic_pass_golden_access
        BelbenorPassType.GOLD_STAR_DISCOUNT -> R.drawable.ic_pass_discount_fifty
        // The military pass uses the general veteran drawable instead of a pass-specific one.
        BelbenorPassType.MILITARY_PASS -> R.drawable.ic_all_vet
        else -> R.drawable.ic_banner_placeholder
    }
