/*
 * Holds nineteen Compose color constants as long fields, each built once by ColorKt.Color from a
 * literal when the class initializes. The class is abstract and has no instance members, so
 * callers only read its static fields.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class AccentColors {
    /**
     * Same literal as surfaceShade26. The two fields are computed separately, so editing one
     * leaves the other unchanged.
     */
    public static final long accentShade01 = ColorKt.Color(4281621910L);
    public static final long accentShade02 = ColorKt.Color(4282805252L);
    public static final long accentShade03 = ColorKt.Color(4290990380L);
    public static final long accentShade04 = ColorKt.Color(4289581020L);
    public static final long accentShade05 = ColorKt.Color(4294626816L);
    /**
     * Several literals here are shared with other files: accentShade06 with baseShade58,
     * accentShade07 with baseShade02, accentShade08 with baseShade26 and accentShade15 with
     * baseShade19.
     */
    public static final long accentShade06 = ColorKt.Color(4294310849L);
    public static final long accentShade07 = ColorKt.Color(4282729797L);
    public static final long accentShade08 = ColorKt.Color(4283070388L);
    public static final long accentShade09 = ColorKt.Color(4286558517L);
    public static final long accentShade10 = ColorKt.Color(4286069945L);
    public static final long accentShade11 = ColorKt.Color(4291983958L);
    public static final long accentShade12 = ColorKt.Color(4282273261L);
    public static final long accentShade13 = ColorKt.Color(4288821047L);
    public static final long accentShade14 = ColorKt.Color(4285734724L);
    public static final long accentShade15 = ColorKt.Color(4293238784L);
    public static final long accentShade16 = ColorKt.Color(4282204278L);
    public static final long accentShade17 = ColorKt.Color(4282023317L);
    public static final long accentShade18 = ColorKt.Color(4284137365L);
    public static final long accentShade19 = ColorKt.Color(4292291961L);
}
