/*
 * Holds sixty Compose color constants as long fields, each created once by ColorKt.Color from a
 * literal when the abstract class initializes. Callers read the static fields directly. Many
 * literals recur within the class and match fields in BaseColors and AccentColors. Each field is
 * still computed independently, so editing one value never updates the others that share it.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class SurfaceColors {
    /**
     * surfaceShade01, 07, 11, 15 and 55 share this literal, which four BaseColors fields also use.
     */
    public static final long surfaceShade01 = ColorKt.Color(4294967295L);
    /**
     * The only field in this class with this literal; baseShade13 carries the same one.
     */
    public static final long surfaceShade02 = ColorKt.Color(4294441466L);
    /**
     * Repeated in surfaceShade09, 50 and 59 and in baseShade05. surfaceShade04 likewise recurs as
     * surfaceShade10 and surfaceShade51.
     */
    public static final long surfaceShade03 = ColorKt.Color(4294046710L);
    public static final long surfaceShade04 = ColorKt.Color(4292862434L);
    public static final long surfaceShade05 = ColorKt.Color(4285560442L);
    /**
     * surfaceShade06, 14 and 52 match each other and baseShade52. surfaceShade05 just above uses a
     * different literal and is not part of that group.
     */
    public static final long surfaceShade06 = ColorKt.Color(4285625978L);
    public static final long surfaceShade07 = ColorKt.Color(4294967295L);
    public static final long surfaceShade08 = ColorKt.Color(3439329279L);
    public static final long surfaceShade09 = ColorKt.Color(4294046710L);
    public static final long surfaceShade10 = ColorKt.Color(4292862434L);
    public static final long surfaceShade11 = ColorKt.Color(4294967295L);
    /**
     * Shares its literal with surfaceShade58.
     */
    public static final long surfaceShade12 = ColorKt.Color(4280032543L);
    public static final long surfaceShade13 = ColorKt.Color(4283849829L);
    public static final long surfaceShade14 = ColorKt.Color(4285625978L);
    public static final long surfaceShade15 = ColorKt.Color(4294967295L);
    public static final long surfaceShade16 = ColorKt.Color(4287468183L);
    public static final long surfaceShade17 = ColorKt.Color(4284514101L);
    public static final long surfaceShade18 = ColorKt.Color(4292360499L);
    public static final long surfaceShade19 = ColorKt.Color(4287852344L);
    public static final long surfaceShade20 = ColorKt.Color(4279006100L);
    public static final long surfaceShade21 = ColorKt.Color(4293588189L);
    public static final long surfaceShade22 = ColorKt.Color(4294569710L);
    public static final long surfaceShade23 = ColorKt.Color(4294897864L);
    public static final long surfaceShade24 = ColorKt.Color(4293916411L);
    public static final long surfaceShade25 = ColorKt.Color(4278348470L);
    /**
     * Same literal as accentShade01.
     */
    public static final long surfaceShade26 = ColorKt.Color(4281621910L);
    public static final long surfaceShade27 = ColorKt.Color(4287998148L);
    public static final long surfaceShade28 = ColorKt.Color(4294309623L);
    public static final long surfaceShade29 = ColorKt.Color(4292471030L);
    public static final long surfaceShade30 = ColorKt.Color(4281615717L);
    public static final long surfaceShade31 = ColorKt.Color(4291096299L);
    public static final long surfaceShade32 = ColorKt.Color(4278930239L);
    /**
     * From here to surfaceShade38 the same two literals alternate three times. The first matches
     * baseShade45, and the second matches baseShade33.
     */
    public static final long surfaceShade33 = ColorKt.Color(4294636497L);
    public static final long surfaceShade34 = ColorKt.Color(4283450162L);
    public static final long surfaceShade35 = ColorKt.Color(4294636497L);
    public static final long surfaceShade36 = ColorKt.Color(4283450162L);
    public static final long surfaceShade37 = ColorKt.Color(4294636497L);
    public static final long surfaceShade38 = ColorKt.Color(4283450162L);
    public static final long surfaceShade39 = ColorKt.Color(4281289227L);
    /**
     * surfaceShade40 and surfaceShade42 repeat baseShade41 and baseShade43, and surfaceShade49
     * below repeats baseShade30.
     */
    public static final long surfaceShade40 = ColorKt.Color(4290304508L);
    public static final long surfaceShade41 = ColorKt.Color(4278660180L);
    public static final long surfaceShade42 = ColorKt.Color(4289128945L);
    public static final long surfaceShade43 = ColorKt.Color(4278603606L);
    public static final long surfaceShade44 = ColorKt.Color(4294833881L);
    public static final long surfaceShade45 = ColorKt.Color(4283186952L);
    public static final long surfaceShade46 = ColorKt.Color(4293849589L);
    /**
     * Shares its literal with surfaceShade56 and baseShade55.
     */
    public static final long surfaceShade47 = ColorKt.Color(4278190080L);
    public static final long surfaceShade48 = ColorKt.Color(4291904809L);
    public static final long surfaceShade49 = ColorKt.Color(4278214306L);
    public static final long surfaceShade50 = ColorKt.Color(4294046710L);
    public static final long surfaceShade51 = ColorKt.Color(4292862434L);
    public static final long surfaceShade52 = ColorKt.Color(4285625978L);
    public static final long surfaceShade53 = ColorKt.Color(4283266083L);
    public static final long surfaceShade54 = ColorKt.Color(4282414348L);
    public static final long surfaceShade55 = ColorKt.Color(4294967295L);
    public static final long surfaceShade56 = ColorKt.Color(4278190080L);
    public static final long surfaceShade57 = ColorKt.Color(4292339383L);
    public static final long surfaceShade58 = ColorKt.Color(4280032543L);
    public static final long surfaceShade59 = ColorKt.Color(4294046710L);
    /**
     * The last field uses a literal that no other field in these files repeats.
     */
    public static final long surfaceShade60 = ColorKt.Color(4293717228L);
}
