/*
 * Turns the window insets into padding values in the subcompose scope and replaces the top and
 * bottom edges under the conditions below. It then invokes the format lambda with the result, with
 * start and end always taken from the insets.
 */
package app.actions2

import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.runtime.Composer

class PaddedColumnContent(
  val insets: WindowInsets,
  val density: SubcomposeMeasureScope,
  val items: ArrayList<*>,
  val spacing: Int,
  val spanning: ArrayList<*>,
  val content: Int?,
  val format: ComposableLambda,
  val kind: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(
    composer: Composer, changed: Int) {
    // When the lowest two bits of changed equal 2 and the composer is skipping, the group is
    // skipped without computing padding.
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val holder = insets.asPaddingValues(density)
      // WindowInsets give the top padding only when items is empty; otherwise spacing in dp is used.
      val startPadding = if (items.isEmpty()) holder.calculateTopPadding() else with(density) { spacing.toDp() }
      // The bottom edge becomes content converted to dp only when spanning is non-empty and
      // content is non-null. For example, content 48 at density 2 gives 24 dp.
      val endPadding = if (spanning.isNotEmpty() && content != null) {
        with(density) { content.toDp() }
      } else {
        holder.calculateBottomPadding()
      }
      val start = holder.calculateStartPadding(density.layoutDirection)
      val end = holder.calculateEndPadding(density.layoutDirection)
      val padding = PaddingValues(start, startPadding, end, endPadding)
      format.invoke(padding, composer, 0)
    }
  }
}
