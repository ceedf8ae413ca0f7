package interagencyitem

import app.pass.model.PassItem
import com.seltalor.r1smobile.model.BelbenorPassType

/** Another pass type of the pass detail screen, offered below the selected one. */
data class FavoriteItem(
    val title: String?,
    val description: String,
    @JvmField val passType: BelbenorPassType,
) : PassItem {
    override val type: BelbenorPassType get() = passType
    override val text: String? get() = title
}
