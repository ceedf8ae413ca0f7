/*
 * Renders one text element of an entity card in one of two layouts, fixed when the instance is
 * built. The private primary constructor stores a kind flag. The two public constructors differ
 * only in argument order, and that order picks the layout: (item, dimens) gives the uppercase type
 * label, and (dimens, item) gives the rating-and-title row.
 */
package app.recarea

import app.search.ui2.TextWidgets
import app.theme.Dimens
import app.theme.ThemeProvider
import app.theme.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class TextSlotContent private constructor(val kind: Int, val dimens: Dimens, val item: EntityCardUiModel) {
    constructor(item: EntityCardUiModel, dimens: Dimens) : this(0, dimens, item)
    constructor(dimens: Dimens, item: EntityCardUiModel) : this(1, dimens, item)

    @Composable
    operator fun invoke() {
        // Every kind other than 0 draws the row; the public constructors only ever set 0 or 1.
        when (kind) {
            0 -> Text(
                text = item.type.uppercase(),
                modifier = Modifier.padding(
                    horizontal = dimens.spacingTinyX,
                    vertical = dimens.spacingTiny
                ),
                style = Typography.subtitleStyle,
                color = ThemeProvider.typography.current.text01
            )
            else -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimens.spacingMini
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The rating summary appears only for positive ratings: 0.0 draws nothing, while
                // 4.5 draws it.
                if (item.rating > 0.0f) {
                    TextWidgets.ratingSummary(
                        rating = item.rating,
                        variant = 0
                    )
                }
                // The flexible spacer pushes the title to the end of the row whether or not a
                // rating was drawn.
                Spacer(modifier = Modifier.weight(1.0f))
                val title = item.title
                // Null, empty and whitespace-only titles are treated alike and leave out the Text
                // entirely.
                val title2 = if (title == null || title.isBlank()) null else title
                if (title2 != null) {
                    Text(
                        text = title2,
                        color = ThemeProvider.typography.current.text01,
                        style = Typography.bodySmallStyle
                    )
                }
            }
        }
    }
}
