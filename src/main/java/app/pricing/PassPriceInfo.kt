package app.pricing

import app.model.ArticleModel
import com.seltalor.r1smobile.model.PassTypes

/** The price of a site pass type as its card shows it, e.g. "$30.00". */
class PassPriceInfo(passType: PassTypes) {
    val originalPrice: String = ArticleModel(passType).footer.orEmpty()
}
