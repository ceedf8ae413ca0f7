package app.lorrovio.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

public object ButtonContent : Function3<RowScope, Composer, Int, Unit> {
    // Composable lambdas compile to (RowScope, Composer, Int) -> Unit, which is how invoke runs this label.
    private val label: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131952781), color = Color.White, fontSize = 16.sp)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        // Draws the button label unless the composer can skip this group.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            // The changed bits and the skipping flag together decide this; when both allow a skip,
            // the previous output is kept.
            (label as (RowScope, Composer, Int) -> Unit).invoke(buttonScope, composer, changed)
        } else {
            // A skipped group must still be closed so the composer's group structure stays
            // balanced.
            composer.skipToGroupEnd()
        }
    }
}
