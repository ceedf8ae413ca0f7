/*
 * Captured composable content that forwards venue and date values to ContentCalls.buttonRow when
 * it is invoked with a Composer and an Integer of changed flags.
 */
package app.availability;

import app.zentenix.ComposeKeys;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import app.compose.content.ContentCalls;
import app.ui2.ToolbarButtons;

public final class VenueDateContent implements Function2 {
    public final String $caption;
    public final Modifier $config;
    public final String $venueName;
    public final long $dateId;
    public final long $timestamp;
    public final long $venueId;

    public VenueDateContent(long venueId, long dateId, String venueName, String caption, long timestamp, Modifier modifier, int i) {
        this.$venueId = venueId;
        this.$dateId = dateId;
        this.$venueName = venueName;
        this.$caption = caption;
        this.$timestamp = timestamp;
        this.$config = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        String str = this.$caption;
        // The incoming flags are combined with the caption through ComposeKeys.changedFlags, and
        // the result becomes buttonRow's last argument.
        int changed = ComposeKeys.changedFlags(num, str, "$caption", 385);
        // The captured values are passed unchanged, in this order: venue id, date id, name,
        // caption, timestamp, modifier.
        ContentCalls.buttonRow(this.$venueId, this.$dateId, this.$venueName, str, this.$timestamp, this.$config, composer, changed);
        return Unit.INSTANCE;
    }
}
