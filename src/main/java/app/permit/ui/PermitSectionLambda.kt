/*
 * Holds the arguments of one of eight section composables in three untyped slots plus a flag, and
 * calls that composable again when invoked with a Composer. A constructor fills the slots and sets
 * kind, and invoke casts each slot back to the type its kind expects. A slot filled with the wrong
 * type for its kind therefore throws a ClassCastException only when the lambda runs. Kinds 1 and 2
 * are fixed by their own constructors, while the two general constructors take kind from the
 * caller.
 */
package app.permit.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.booking.dialog.BookingDialogs
import app.booking.dialog.SearchDatesFlagSetter
import com.seltalor.r1smobile.model.LorroVioMap
import app.search.ui2.FilterSwitch
import app.search.ui2.FilterToggleRow
import app.search.ui2.LorroVioMapCard
import app.search.filters.FilterToggleAction
import app.callbacks3.ItemComponents
import app.ui2.CollapsibleComponents
import ui.SectionComposables
import app.ui2.UrlLink
import app.venue3.VenueListClickAction

/**
 * Restart lambda that calls one of several section composables again; [kind] picks which,
 * and the other fields hold that composable's arguments.
 */
class PermitSectionLambda : (Composer, Int) -> Unit {
    /**
     * Which slot holds the content, the callback or the Modifier differs by kind, and each
     * constructor must fill the slots to match the casts in invoke.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?
    @JvmField val flag: Boolean
    /**
     * Values 0 to 6 select a named branch in invoke, and any other value falls to the URL link
     * branch.
     */
    @JvmField val kind: Int

    /**
     * Stores the map card's arguments as kind 1, with the modifier in secondary and the click
     * callback in tertiary, the same layout that invoke reads back.
     */
    constructor(map: LorroVioMap, flag: Boolean, onClick: () -> Unit, modifier: Modifier, changed: Int) {
        this.kind = 1
        this.primary = map
        this.flag = flag
        this.tertiary = onClick
        this.secondary = modifier
    }

    /**
     * The flag field is passed on in every branch; only its position in the argument list varies.
     */
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val title = primary as String
                val groups = secondary as List<PermitDetailGroup>
                val onSectionToggle = tertiary as () -> Unit
                CollapsibleComponents.CollapsibleGroups(
                    title,
                    groups,
                    flag,
                    onSectionToggle,
                    composer,
                    updateChangedFlags(3137),
                )
            }
            1 -> {
                val map = primary as LorroVioMap
                val onClick = tertiary as () -> Unit
                val modifier = secondary as Modifier
                LorroVioMapCard(
                    map,
                    flag,
                    onClick,
                    modifier,
                    composer,
                    updateChangedFlags(1),
                )
            }
            2 -> {
                val first = primary as SearchDatesFlagSetter
                val second = secondary as SearchDatesFlagSetter
                BookingDialogs.SearchDatesDialog(
                    flag,
                    first,
                    second,
                    tertiary as Modifier,
                    composer,
                    updateChangedFlags(1),
                )
            }
            3 -> {
                val label = primary as String
                val toggle = secondary as FilterToggleAction
                val modifier = tertiary as Modifier
                FilterToggleRow(
                    label,
                    flag,
                    toggle,
                    modifier,
                    composer,
                    updateChangedFlags(1),
                )
            }
            4 -> {
                val label = primary as String
                val onCheckedChange = secondary as (Boolean) -> Unit
                val modifier = tertiary as Modifier
                // This call lists its arguments in the reverse order of the other branches, with
                // the change flags and composer first.
                FilterSwitch(
                    updateChangedFlags(1),
                    composer,
                    modifier,
                    onCheckedChange,
                    label,
                    flag,
                )
            }
            5 -> {
                val name = primary as String
                val body = secondary as String?
                val onToggle = tertiary as () -> Unit
                ItemComponents.ToggleableItem(
                    name,
                    body,
                    flag,
                    onToggle,
                    composer,
                    updateChangedFlags(1),
                )
            }
            // Kind 6 keeps the Modifier in secondary and the content in tertiary, the reverse of
            // kinds 3, 4 and 7.
            6 -> {
                val title = primary as String
                val modifier = secondary as Modifier
                val content = tertiary as M0.a_2
                SectionComposables.TitledSection(
                    title,
                    modifier,
                    flag,
                    content,
                    composer,
                    updateChangedFlags(3073),
                )
            }
            else -> {
                val url = primary as String
                val action = secondary as VenueListClickAction
                val modifier = tertiary as Modifier
                UrlLink(
                    url,
                    flag,
                    action,
                    modifier,
                    composer,
                    updateChangedFlags(1),
                )
            }
        }
    }

    /**
     * Puts the text in primary, the callback in tertiary and the other argument in secondary,
     * matching the casts of kinds 0 and 5; the changed argument is not stored.
     */
    constructor(text: String, secondary: Any?, flag: Boolean, tertiary: Function<*>, changed: Int, kind: Int) {
        this.kind = kind
        this.primary = text
        this.secondary = secondary
        this.flag = flag
        this.tertiary = tertiary
    }

    /**
     * Puts the callback in secondary and the Modifier in tertiary, matching kind 4, whose second
     * slot is a Boolean callback.
     */
    constructor(text: String, flag: Boolean, secondary: Function<*>, modifier: Modifier, changed: Int, kind: Int) {
        this.kind = kind
        this.primary = text
        this.flag = flag
        this.secondary = secondary
        this.tertiary = modifier
    }

    /**
     * Fixes kind to 2 and stores both flag setters in order, so first and second reach
     * SearchDatesDialog unchanged.
     */
    constructor(flag: Boolean, first: SearchDatesFlagSetter, second: SearchDatesFlagSetter, modifier: Modifier, changed: Int) {
        this.kind = 2
        this.flag = flag
        this.primary = first
        this.secondary = second
        this.tertiary = modifier
    }
}
