/*
 * Draws one entry of a list inside a four-argument composable slot. invoke takes the entry's index
 * from the second argument and the Composer from the third, then picks a rendering by kind. With
 * kind 0 each entry must be a SelectableGroup: a GroupItem becomes a labeled field, and a
 * GroupHeader becomes a label that carries the second and third captured values.
 */
package app.callbacks3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.actions.invokeComposable
import app.availability.alerts.FilterLabelContext
import app.coroutines4.FavoriteGroupUiState
import payment.DispatchLambda
import app.groups.GroupHeader
import app.groups.GroupItem
import app.groups.SelectableGroup
import app.ui2.JalmeRelUi
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlin.jvm.internal.Lambda

internal class ContentLambda(
    val items: List<Any?>,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                // A non-numeric argument throws ClassCastException here, and an index outside
                // items throws before anything is drawn.
                val index = (p2 as Number).toInt()
                // The row index is stored in NavigateBackEvent beside the first captured value,
                // which ties the event to this row; a null imageUrl is passed on as an empty
                // string.
                invokeComposable(p3 as Composer) { when (val item = items[index] as SelectableGroup) {
                    is GroupItem -> ItemComponents.renderLabeledField(
                        item.groupName,
                        item.imageUrl.orEmpty(),
                        item.selected,
                        NavigateBackEvent(first as CardItem, index)
                    )

                    is GroupHeader -> ItemComponents.renderLabel(
                        item.title,
                        second as CardItem,
                        third as CardItem
                    )
                } }
            }

            1 -> {
                // Kind 1 expects JalmeRelDetail items.
                val detail = items[(p2 as Number).toInt()] as JalmeRelDetail
            }

            else -> {
                val data = items[(p2 as Number).toInt()] as SearchResultItemData
            }
        }
    }
}
