/*
 * Captures the twelve arguments of one ItemComponents.renderItems call and replays them. invoke
 * passes them, in constructor order, inside invokeComposable with the given composer, so every
 * call draws the same list with the same flags and slots.
 */
package app.callbacks3

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.groups.SelectableGroup

internal class ItemsComposablercb(
    val items: List<SelectableGroup>,
    val isOpen: Boolean,
    val isLoading: Boolean,
    val isEnabled: Boolean,
    val isChecked: Boolean,
    val isReadOnly: Boolean,
    val onSelect: NullableValueType,
    val onLongPress: NullableValueType,
    val onDismiss: NullableValueType,
    val contentSlot: CardItem,
    val headerSlot: CardItem,
    val footerSlot: CardItem,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags and callbacks are fixed at construction, so changing any of them needs a new
        // instance.
        invokeComposable(composer) { ItemComponents.renderItems(
            items,
            isOpen,
            isLoading,
            isEnabled,
            isChecked,
            isReadOnly,
            onSelect,
            onLongPress,
            onDismiss,
            contentSlot,
            headerSlot,
            footerSlot,
        ) }
    }
}
