/*
 * Lets navigation carry a selected pass's detail as a single NullableValueType value. The
 * secondary constructor builds that value from eight separate fields, and the getters read the
 * same fields back through detail.
 */
package app.pass.detail

import app.belbenor.FavoriteItemList
import app.pass.model.NullableValueType
import app.pass.model.PassDetailBlock
import app.pass.model.PassDetailSection
import app.pass.types.Titled
import com.seltalor.r1smobile.model.BelbenorPassType

/**
 * PassDetail carries the detail of the selected pass.
 * @param detail NullableValueType
 */
data class PassDetail(
    val detail: NullableValueType,
) : CampingFiltersNavigation {
    /**
     * Arguments are passed to NullableValueType by position, so this order must match its
     * constructor.
     */
    constructor(
        type: BelbenorPassType,
        title: String?,
        atAGlance: List<PassDetailBlock>,
        details: List<PassDetailSection>,
        showAddToCart: Boolean,
        passList: FavoriteItemList?,
        cartOption: Titled?,
        imageUrl: String?,
    ) : this(NullableValueType(type, title, atAGlance, details, showAddToCart, passList, cartOption, imageUrl))

    /**
     * These are computed properties with no backing field, so data-class equality, hashCode and
     * copy consider only detail.
     */
    val type get() = detail.type
    val title get() = detail.title
    val atAGlance get() = detail.atAGlance
    val details get() = detail.details
    val showAddToCart get() = detail.showAddToCart
    val passList get() = detail.passList
    val cartOption get() = detail.cartOption
    val imageUrl get() = detail.imageUrl
}
