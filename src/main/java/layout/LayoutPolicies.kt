@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import app.actions.invokeComposable

/** Box's measure policy for an alignment. */
object BoxMeasurePolicy {
    @JvmStatic
    fun measure(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** Column's measure policy, remembered in the given composer. */
object ColumnLayouts {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        lateinit var policy: MeasurePolicy
        invokeComposable(composer) { policy = androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, alignment) }
        return policy
    }
}

/** Row's measure policy, remembered in the given composer. */
object RowLayouts {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        lateinit var policy: MeasurePolicy
        invokeComposable(composer) { policy = androidx.compose.foundation.layout.rowMeasurePolicy(arrangement, alignment) }
        return policy
    }
}

/** Arrangements by the names the hand-written layouts use. */
object Arrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start

    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** Weight of a child in a row (a button's content is a row). */
object ButtonScope {
    @JvmStatic
    fun weight(fraction: Float): Modifier = with(RowScopeInstance) { Modifier.weight(fraction) }
}
