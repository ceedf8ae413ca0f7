package app.bridenia

import com.seltalor.r1smobile.model.SearchFilter

/**
 * The rows of the trip preferences list, in the order the screen shows them.
 */
sealed class PreferenceListItem

data class HeaderTopItem(val title: String) : PreferenceListItem()

data class HeaderItem(val title: String) : PreferenceListItem()

data class TitleItem(val title: String) : PreferenceListItem()

/** A filter of the group titled [section], switched on when [isChecked]. */
data class CheckboxItem(val section: String, val title: String, val isChecked: Boolean) : PreferenceListItem()

/** A number preference (group size, vehicle length) kept in [filter]'s numberValue. */
data class CounterItem(val title: String, val value: Int, val filter: SearchFilter) : PreferenceListItem()

object EmptyPaddedItem : PreferenceListItem()

object GapItem : PreferenceListItem()

object DividerItem : PreferenceListItem()

/** A row's change callback: passes the row and the new value (a Boolean or an Int) to [delegate]. */
class ItemChangeLambda(
    private val itemKind: Int,
    private val delegate: (Any?, Any?) -> Unit,
    private val item: PreferenceListItem
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        delegate(item, value)
    }
}
