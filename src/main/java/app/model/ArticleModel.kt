package app.model

import com.seltalor.r1smobile.model.PassTypes

/** A site pass type as its card shows it: name, what it is for, and its price. */
class ArticleModel(passType: PassTypes) {
    @JvmField val title: String? = passType.passName

    @JvmField val body: String? = passType.usedFor

    @JvmField val footer: String? =
        passType.perPerson?.displayPrice ?: passType.perPass.firstOrNull()?.divisions?.firstOrNull()?.displayPrice
}
