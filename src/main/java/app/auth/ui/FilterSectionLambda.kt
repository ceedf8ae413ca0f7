/*
 * Packs the arguments for one of two composables into a Function2<Composer?, Int, Unit> and draws
 * it when invoked with a Composer. caseIndex picks the target: 0, set by the text-field
 * constructor, draws TextFieldWithPlaceholder, and 1, set by the filter constructor, draws
 * filterSection. invoke wraps the call in a composable lambda, casts it to (Composer, Int) -> Unit
 * and runs it with p1 and flags.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import app.search.ui2.TextFieldWithPlaceholder
import app.search.ui2.filterSection

/**
 * Private, so instances come only from the two constructors below; each fills its own group of
 * fields and leaves the other group null.
 */
class FilterSectionLambda private constructor(
    val caseIndex: Int,
    val title: String,
    val enabled: kotlin.Boolean,
    val placeholder: String?,
    val colors: kotlin.Function0<kotlin.Unit>?,
    val maxLines: kotlin.Int,
    val flags: Int,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>? = null,
    val modifier: Modifier? = null,
    val focusResult: FocusRequester? = null,
    val items: kotlin.collections.List<Pair<String, String>>? = null,
    val checkedMap: kotlin.collections.Map<kotlin.String, kotlin.Boolean>? = null,
    val onChange: kotlin.Function2<kotlin.String, kotlin.Boolean, Unit>? = null,
) : Function2<Composer?, Int, Unit>
{
    /**
     * placeholder is non-null here, so the placeholder!! in invoke cannot throw for objects built
     * this way.
     */
    constructor(
        title: String,
        onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>?,
        placeholder: String,
        modifier: Modifier?,
        enabled: kotlin.Boolean,
        maxLines: kotlin.Int,
        colors: kotlin.Function0<kotlin.Unit>?,
        focusResult: FocusRequester?,
        flags: Int,
    ) : this(
        0,
        title,
        enabled,
        placeholder,
        colors,
        maxLines,
        flags,
        onValueChange = onValueChange,
        modifier = modifier,
        focusResult = focusResult,
    )

    /**
     * checkedMap and onChange may be passed as null here, but invoke unwraps both with !!, so a
     * null in either makes invoke throw NullPointerException.
     */
    constructor(
        title: String,
        items: kotlin.collections.List<Pair<String, String>>?,
        checkedMap: kotlin.collections.Map<kotlin.String, kotlin.Boolean>?,
        onChange: kotlin.Function2<kotlin.String, kotlin.Boolean, Unit>?,
        enabled: kotlin.Boolean,
        placeholder: String?,
        colors: kotlin.Function0<kotlin.Unit>?,
        maxLines: kotlin.Int,
        flags: Int,
    ) : this(
        1,
        title,
        enabled,
        placeholder,
        colors,
        maxLines,
        flags,
        items = items,
        checkedMap = checkedMap,
        onChange = onChange,
    )

    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        val content: @Composable () -> Unit = {
            if (caseIndex == 0) {
                TextFieldWithPlaceholder(title, onValueChange, placeholder!!, modifier ?: Modifier, enabled, ImeAction.Done, colors ?: {}, focusResult)
            } else {
                // A null items becomes an empty list, while placeholder and colors pass through
                // even when null.
                filterSection(title, items.orEmpty(), checkedMap!!, onChange!!, enabled, placeholder, colors)
            }
        }
        // Sets bit 0 of flags: 6 becomes 7, and 7 stays 7. p2 is never read.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1!!, flags or 1)
    }
}
