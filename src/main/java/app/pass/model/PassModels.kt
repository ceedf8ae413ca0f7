package app.pass.model

import app.belbenor.FavoriteItemList
import app.pass.types.Titled
import com.seltalor.r1smobile.model.BelbenorPassType

/** A pass shown as an icon and a title. */
interface PassItem {
    val type: BelbenorPassType?
    val text: String?
}

typealias PassSummary = interagencyitem.FavoriteItem

/** The icons of a pass's at-a-glance lines; key is the name the backend gives. */
enum class PassIcon(val key: String) {
    CALENDAR("calendar"),
    PERSON("person"),
    CAR("car"),
    MAP("map"),
    TAG("tag"),
    LOCK("lock"),
    UNKNOWN("")
}

/** One at-a-glance line of a pass. */
data class PassDetailBlock(val icon: PassIcon, val text: CharSequence)

/** One section of a pass's details: its heading and body. */
data class PassDetailSection(val body: CharSequence?, val title: String?)

/** What the pass detail screen shows of the selected pass. */
data class NullableValueType(
    val type: BelbenorPassType,
    val title: String?,
    val atAGlance: List<PassDetailBlock>,
    val details: List<PassDetailSection>,
    val showAddToCart: Boolean,
    val passList: FavoriteItemList?,
    val cartOption: Titled?,
    val imageUrl: String?,
)
