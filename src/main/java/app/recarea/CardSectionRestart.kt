package app.recarea

import androidx.compose.runtime.Composer
import app.actions.invokeComposable

/** The recreation area's entity card model under the name its restart lambdas use. */
typealias RecareaEntityCardUiModel = EntityCardUiModel

/** [CardSection] for a restart lambda that holds the card click as a method reference. */
fun CardSection(sectionTitle: String, cards: List<RecareaEntityCardUiModel>, onCardClick: ActivityMethodRefWithArg?, composer: Composer?, changed: Int) =
    invokeComposable(composer!!) { CardSection(sectionTitle, cards) { onCardClick?.invoke(it) } }
