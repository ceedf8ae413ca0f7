package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.StatusBanner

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
	 * The incoming changed value is ignored; the stored mask, with bit 0 set, goes through
	 * updateChangedFlags instead.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		StatusBanner(
			text,
			type,
			state,
			index,
			onClick,
			enabled,
			composer,
			updateChangedFlags(mask or 1),
			defaultMask
		)
	}
}
