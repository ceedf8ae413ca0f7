/*
 * Holds sixty Compose color constants, each a long produced by ColorKt.Color from a literal during
 * class initialization. The abstract class only serves as a namespace for these static fields.
 * Many literals repeat inside this class and across AccentColors and SurfaceColors. Every field is
 * still computed on its own, so changing one shade never changes the fields that share its
 * literal.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class BaseColors {
    /**
     * The stored long is the value ColorKt.Color returns, not the literal itself, so compare
     * shades by field rather than by the number written here. This literal appears again in
     * baseShade07.
     */
    public static final long baseShade01 = ColorKt.Color(4279966491L);
    /**
     * baseShade02, 03, 46, 59 and 60 share one literal, which accentShade07 also uses.
     */
    public static final long baseShade02 = ColorKt.Color(4282729797L);
    public static final long baseShade03 = ColorKt.Color(4282729797L);
    public static final long baseShade04 = ColorKt.Color(4285953642L);
    /**
     * Shares its literal with surfaceShade03, 09, 50 and 59.
     */
    public static final long baseShade05 = ColorKt.Color(4294046710L);
    public static final long baseShade06 = ColorKt.Color(4294572537L);
    public static final long baseShade07 = ColorKt.Color(4279966491L);
    public static final long baseShade08 = ColorKt.Color(3424328475L);
    /**
     * baseShade09 and baseShade10 reappear with the same literals as baseShade50 and baseShade51.
     */
    public static final long baseShade09 = ColorKt.Color(4280558628L);
    public static final long baseShade10 = ColorKt.Color(4285887861L);
    public static final long baseShade11 = ColorKt.Color(4279769112L);
    public static final long baseShade12 = ColorKt.Color(4294704381L);
    public static final long baseShade13 = ColorKt.Color(4294441466L);
    public static final long baseShade14 = ColorKt.Color(4294309623L);
    /**
     * baseShade15, 47, 49 and 56 share this literal with surfaceShade01, 07, 11, 15 and 55.
     */
    public static final long baseShade15 = ColorKt.Color(4294967295L);
    public static final long baseShade16 = ColorKt.Color(4289310385L);
    public static final long baseShade17 = ColorKt.Color(4278233372L);
    public static final long baseShade18 = ColorKt.Color(4293206535L);
    public static final long baseShade19 = ColorKt.Color(4293238784L);
    public static final long baseShade20 = ColorKt.Color(4279474627L);
    public static final long baseShade21 = ColorKt.Color(4279585825L);
    public static final long baseShade22 = ColorKt.Color(4284223761L);
    public static final long baseShade23 = ColorKt.Color(4282067733L);
    public static final long baseShade24 = ColorKt.Color(4280764515L);
    public static final long baseShade25 = ColorKt.Color(4282035197L);
    public static final long baseShade26 = ColorKt.Color(4283070388L);
    public static final long baseShade27 = ColorKt.Color(4283982448L);
    public static final long baseShade28 = ColorKt.Color(4281151023L);
    public static final long baseShade29 = ColorKt.Color(4281288296L);
    public static final long baseShade30 = ColorKt.Color(4278214306L);
    public static final long baseShade31 = ColorKt.Color(4279382321L);
    public static final long baseShade32 = ColorKt.Color(4279198816L);
    /**
     * From here to baseShade38 the same two literals alternate three times, and baseShade44
     * repeats the first of them. surfaceShade34, 36 and 38 reuse that first literal as well.
     */
    public static final long baseShade33 = ColorKt.Color(4283450162L);
    public static final long baseShade34 = ColorKt.Color(4286013463L);
    public static final long baseShade35 = ColorKt.Color(4283450162L);
    public static final long baseShade36 = ColorKt.Color(4286013463L);
    public static final long baseShade37 = ColorKt.Color(4283450162L);
    public static final long baseShade38 = ColorKt.Color(4286013463L);
    public static final long baseShade39 = ColorKt.Color(4288204853L);
    public static final long baseShade40 = ColorKt.Color(4281288296L);
    /**
     * baseShade41, 43 and 45 match surfaceShade40, 42 and 33, in that order.
     */
    public static final long baseShade41 = ColorKt.Color(4290304508L);
    public static final long baseShade42 = ColorKt.Color(4279382321L);
    public static final long baseShade43 = ColorKt.Color(4289128945L);
    public static final long baseShade44 = ColorKt.Color(4283450162L);
    public static final long baseShade45 = ColorKt.Color(4294636497L);
    public static final long baseShade46 = ColorKt.Color(4282729797L);
    public static final long baseShade47 = ColorKt.Color(4294967295L);
    public static final long baseShade48 = ColorKt.Color(4294932885L);
    public static final long baseShade49 = ColorKt.Color(4294967295L);
    public static final long baseShade50 = ColorKt.Color(4280558628L);
    public static final long baseShade51 = ColorKt.Color(4285887861L);
    /**
     * Same literal as surfaceShade06, 14 and 52. baseShade53 and baseShade54 below also equal each
     * other.
     */
    public static final long baseShade52 = ColorKt.Color(4285625978L);
    public static final long baseShade53 = ColorKt.Color(4291161747L);
    public static final long baseShade54 = ColorKt.Color(4291161747L);
    /**
     * Shares its literal with surfaceShade47 and surfaceShade56.
     */
    public static final long baseShade55 = ColorKt.Color(4278190080L);
    public static final long baseShade56 = ColorKt.Color(4294967295L);
    public static final long baseShade57 = ColorKt.Color(4281478438L);
    public static final long baseShade58 = ColorKt.Color(4294310849L);
    public static final long baseShade59 = ColorKt.Color(4282729797L);
    public static final long baseShade60 = ColorKt.Color(4282729797L);
}
