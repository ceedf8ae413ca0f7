/*
 * Supplies the content of a Compose button as a lambda. It emits one Text with the localized
 * cancel string, or skips that Text when Compose reports that nothing changed.
 */
package app.reservation2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.actions2.Text
import app.ui2.StringResources
import com.seltalor.r1smobile.R

object OutlinedButtonContent : (RowScope, Composer, Int) -> Unit {
  override fun invoke(buttonScope: RowScope, composer: Composer, intValue: Int) {
    // nothing changed since the last composition: skip the content
    if ((intValue and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Text(StringResources.stringResource(composer, R.string.cancel), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
    }
  }
}
