package app.actions2

import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambda
import layout.FixedPadding
import layout.Insets
import layout.PaddingHolder
import measure.Density
import runtime.Composer
import runtime.ComposerImpl

class PaddedColumnContent(
  val context: Insets,
  val density: Density,
  val items: ArrayList<*>,
  val spacing: Int,
  val spanning: ArrayList<*>,
  val content: Int?,
  val format: ComposableLambda,
  val kind: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(
    composer: Composer, changed: Int) {
    // Low bits of changed equal to 2 with a skipping composer mean nothing changed, so the earlier
    // output is kept.
    if ((changed and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      val holder = PaddingHolder(context, density)
      // Insets give the top padding only when items is empty; otherwise spacing in dp is used.
      val startPadding = if (items.isEmpty()) holder.calculateTopPadding() else density.toDp(spacing)
      // Content sets the bottom padding only if spanning is non-empty and content is non-null.
      val endPadding = if (spanning.isNotEmpty() && content != null) {
        density.toDp(content)
      } else {
        holder.calculateBottomPadding()
      }
      val start = androidx.compose.foundation.layout.b_2.f(holder, density.layoutDirection)
      val end = androidx.compose.foundation.layout.b_2.e(holder, density.layoutDirection)
      val padding = FixedPadding(start, startPadding, end, endPadding)
      format.invoke(padding, composer, 0)
    }
  }
}
