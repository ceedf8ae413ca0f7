/*
 * Derives ripple colors from a ColorStateList. toRippleStateList samples it for the
 * selected-pressed, focused and pressed states, doubles each color's alpha, and maps the results
 * to the selected, focused and default states. orTransparent turns a null list into one that is
 * fully transparent.
 */
package ripple;

import androidx.core.graphics.ColorUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

public abstract class ColorStateUtils {
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] SELECTED_PRESSED_STATE_SET = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};

    public static ColorStateList toRippleStateList(ColorStateList colors) {
        // State sets are matched in order, so selected wins over focused, and StateSet.NOTHING
        // catches everything else with the pressed color.
        return new ColorStateList(new int[][]{SELECTED_STATE_SET, FOCUSED_STATE_SET, StateSet.NOTHING}, new int[]{doubledAlphaColor(colors, SELECTED_PRESSED_STATE_SET), doubledAlphaColor(colors, FOCUSED_STATE_SET), doubledAlphaColor(colors, PRESSED_STATE_SET)});
    }

    // Color for the given states with its alpha doubled, capped at 255.
    public static int doubledAlphaColor(ColorStateList colors, int[] states) {
        int defaultColor = colors != null ? colors.getColorForState(states, colors.getDefaultColor()) : 0;
        // Example: alpha 0x40 becomes 0x80, while 0x90 doubles to 0x120 and is capped at 0xFF. A
        // null list gives color 0, which stays 0.
        return ColorUtils.setAlphaComponent(defaultColor, Math.min(Color.alpha(defaultColor) * 2, 255));
    }

    public static ColorStateList orTransparent(ColorStateList colors) {
        if (colors != null) {
            return colors;
        }
        return ColorStateList.valueOf(0);
    }
}
