/*
 * Wraps a status banner call as a function of a Composer and change flags. Each call renders the
 * banner with the stored text, level, modifier, index, click handler and enabled flag.
 */
package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.ui2.Banners.StatusBanner

class TextComposable(
	val text: String,
	val type: AlertLevel,
	val state: Modifier,
	val index: Int,
	val onClick: () -> Unit,
	val enabled: Boolean,
	val mask: Int,
	val defaultMask: Int
) : Function2<Composer, Int, Unit> {
	/**
	 * The incoming changed value is ignored.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		invokeComposable(composer) {
		StatusBanner(
			text,
			type,
			state,
			index,
			onClick,
			enabled,
		)
		}
	}
}
