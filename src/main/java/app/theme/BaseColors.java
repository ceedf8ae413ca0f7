package app.theme;

import X0.n_2;

/**
 * Holds only static constants and is abstract, so it is never instantiated. All fields are
 * computed together the first time the class initializes.
 */
public abstract class BaseColors {
    public static final long baseShade01 = n_2.d(4279966491L);
    /**
     * baseShade02 and 03 share one input with 46, 59, 60 and accentShade07. They stay equal only
     * while every copy is edited together.
     */
    public static final long baseShade02 = n_2.d(4282729797L);
    public static final long baseShade03 = n_2.d(4282729797L);
    public static final long baseShade04 = n_2.d(4285953642L);
    public static final long baseShade05 = n_2.d(4294046710L);
    public static final long baseShade06 = n_2.d(4294572537L);
    public static final long baseShade07 = n_2.d(4279966491L);
    /**
     * Every literal needs the L suffix because each value is above Integer.MAX_VALUE (2147483647).
     * Without it the file does not compile.
     */
    public static final long baseShade08 = n_2.d(3424328475L);
    public static final long baseShade09 = n_2.d(4280558628L);
    public static final long baseShade10 = n_2.d(4285887861L);
    public static final long baseShade11 = n_2.d(4279769112L);
    public static final long baseShade12 = n_2.d(4294704381L);
    public static final long baseShade13 = n_2.d(4294441466L);
    public static final long baseShade14 = n_2.d(4294309623L);
    /**
     * baseShade15, 47, 49 and 56 share one input with surfaceShade01, 07, 11, 15 and 55.
     */
    public static final long baseShade15 = n_2.d(4294967295L);
    public static final long baseShade16 = n_2.d(4289310385L);
    public static final long baseShade17 = n_2.d(4278233372L);
    public static final long baseShade18 = n_2.d(4293206535L);
    public static final long baseShade19 = n_2.d(4293238784L);
    public static final long baseShade20 = n_2.d(4279474627L);
    public static final long baseShade21 = n_2.d(4279585825L);
    public static final long baseShade22 = n_2.d(4284223761L);
    public static final long baseShade23 = n_2.d(4282067733L);
    public static final long baseShade24 = n_2.d(4280764515L);
    public static final long baseShade25 = n_2.d(4282035197L);
    public static final long baseShade26 = n_2.d(4283070388L);
    public static final long baseShade27 = n_2.d(4283982448L);
    public static final long baseShade28 = n_2.d(4281151023L);
    public static final long baseShade29 = n_2.d(4281288296L);
    public static final long baseShade30 = n_2.d(4278214306L);
    public static final long baseShade31 = n_2.d(4279382321L);
    public static final long baseShade32 = n_2.d(4279198816L);
    /**
     * Entries 33 to 38 alternate two inputs, 4283450162 then 4286013463, and baseShade44 repeats
     * the first. Changing one entry breaks the pattern the rest keep.
     */
    public static final long baseShade33 = n_2.d(4283450162L);
    public static final long baseShade34 = n_2.d(4286013463L);
    public static final long baseShade35 = n_2.d(4283450162L);
    public static final long baseShade36 = n_2.d(4286013463L);
    public static final long baseShade37 = n_2.d(4283450162L);
    public static final long baseShade38 = n_2.d(4286013463L);
    public static final long baseShade39 = n_2.d(4288204853L);
    public static final long baseShade40 = n_2.d(4281288296L);
    public static final long baseShade41 = n_2.d(4290304508L);
    public static final long baseShade42 = n_2.d(4279382321L);
    public static final long baseShade43 = n_2.d(4289128945L);
    public static final long baseShade44 = n_2.d(4283450162L);
    public static final long baseShade45 = n_2.d(4294636497L);
    public static final long baseShade46 = n_2.d(4282729797L);
    public static final long baseShade47 = n_2.d(4294967295L);
    public static final long baseShade48 = n_2.d(4294932885L);
    public static final long baseShade49 = n_2.d(4294967295L);
    public static final long baseShade50 = n_2.d(4280558628L);
    public static final long baseShade51 = n_2.d(4285887861L);
    public static final long baseShade52 = n_2.d(4285625978L);
    public static final long baseShade53 = n_2.d(4291161747L);
    public static final long baseShade54 = n_2.d(4291161747L);
    public static final long baseShade55 = n_2.d(4278190080L);
    public static final long baseShade56 = n_2.d(4294967295L);
    public static final long baseShade57 = n_2.d(4281478438L);
    public static final long baseShade58 = n_2.d(4294310849L);
    public static final long baseShade59 = n_2.d(4282729797L);
    public static final long baseShade60 = n_2.d(4282729797L);
}
