/*
 * Stores the arguments of one of two composable calls and replays them when Compose invokes it
 * with a Composer and flags. Each constructor fixes mode and fills the same shared fields with its
 * own arguments. invoke picks the search screen or the date picker by mode and casts each field
 * back to the type that constructor stored. The file-level suppression lets the code call runtime
 * members that are not public, such as updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.suggest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.calendar.CalendarState
import app.calendar.CellPluginRegistry
import callbacks.SearchLambda
import app.ui2.DatePickerScreens
import screens.SearchScreenKt
import calendar.CalendarColors

/**
 * Recomposition entry that redraws either the search screen (mode 0) or the
 * date picker (mode 1) with the values it was created with.
 */
class PickerContentLambda : (Composer, Int) -> Unit {
    /**
     * Each constructor sets this, 1 for the date picker and 0 for the search screen. invoke treats
     * any non-zero value as the date picker.
     */
    private val mode: Int
    /**
     * Holds a String in search mode and a CalendarState in picker mode. The neighbouring fields
     * are shared between the two modes in the same way.
     */
    private val subject: Any
    private val handler: Any?
    private val options: Any?
    private val enabled: Boolean
    /**
     * Holds onSearchAction in search mode and onCancel in picker mode. It is the only callback
     * field that needs no cast.
     */
    private val onPrimary: () -> Unit
    /**
     * Holds a nullable SearchLambda in search mode and onClear in picker mode.
     */
    private val secondary: (() -> Unit)?
    private val onChange: Function<*>?
    private val target: Any
    /**
     * Holds a nullable Modifier in search mode and onDateUnselected in picker mode.
     */
    private val trailing: Any?
    private val changed: Int

    /**
     * Date picker form. onSelect goes into onChange, onDateSelected into target and
     * onDateUnselected into trailing, and invoke passes them back in those same argument
     * positions.
     */
    constructor(
        state: CalendarState,
        registry: CellPluginRegistry,
        colors: CalendarColors,
        enabled: Boolean,
        onCancel: () -> Unit,
        onClear: () -> Unit,
        onSelect: () -> Unit,
        onDateSelected: Function1<*, *>,
        onDateUnselected: Function1<*, *>,
        changed: Int
    ) {
        mode = 1
        subject = state
        handler = registry
        options = colors
        this.enabled = enabled
        onPrimary = onCancel
        secondary = onClear
        onChange = onSelect
        target = onDateSelected
        trailing = onDateUnselected
        this.changed = changed
    }

    /**
     * Search screen form. Both SearchInputHandler arguments are kept: inputHandler goes into
     * handler and focusHandler into onChange.
     */
    constructor(
        searchText: String,
        inputHandler: SearchInputHandler?,
        action: ActivityAction?,
        searchLambda: SearchLambda?,
        onSearchAction: () -> Unit,
        enabled: Boolean,
        focusHandler: SearchInputHandler?,
        focusRequester: FocusRequester,
        modifier: Modifier?,
        changed: Int
    ) {
        mode = 0
        subject = searchText
        handler = inputHandler
        options = action
        secondary = searchLambda
        onPrimary = onSearchAction
        this.enabled = enabled
        onChange = focusHandler
        target = focusRequester
        trailing = modifier
        this.changed = changed
    }

    /**
     * Every cast below holds only because mode and the field contents were set together by one
     * constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // The stored changed flags are passed with bit 0 set. Compose reads that bit as a
                // forced call, so the content runs again even if its arguments look unchanged.
                SearchScreenKt.SearchScreenContent(
                    subject as String,
                    handler as SearchInputHandler?,
                    options as ActivityAction?,
                    secondary as SearchLambda?,
                    onPrimary,
                    enabled,
                    onChange as SearchInputHandler?,
                    target as FocusRequester,
                    trailing as Modifier?,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                // Here secondary and onChange are cast to non-null functions. The search branch,
                // by contrast, lets secondary be null.
                DatePickerScreens.DatePickerContent(
                    subject as CalendarState,
                    handler as CellPluginRegistry,
                    options as CalendarColors,
                    enabled,
                    onPrimary,
                    secondary as () -> Unit,
                    onChange as () -> Unit,
                    target as (Any?) -> Unit,
                    trailing as (Any?) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
