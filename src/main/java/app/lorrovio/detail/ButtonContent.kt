package app.lorrovio.detail

import B0.d4_2
import T8.K5_2
import T8.t6_2
import X0.r_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

public object ButtonContent : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        // Draws the button label unless the composer can skip this group.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            // The changed bits and the skipping flag together decide this; when both allow a skip,
            // the previous output is kept.
            d4_2.b(
                t6_2.c(composer, 2131952781), null, r_2.c, K5_2.b(16), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 3456, 0, 131058
            )
        } else {
            // A skipped group must still be closed so the composer's group structure stays
            // balanced.
            composer.skipToGroupEnd()
        }
    }
}
