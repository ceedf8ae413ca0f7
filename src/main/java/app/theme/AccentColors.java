package app.theme;

import X0.n_2;

/**
 * Constants only. The class is abstract, so it is never instantiated, and each field is computed
 * once at class initialization.
 */
public abstract class AccentColors {
    public static final long accentShade01 = n_2.d(4281621910L);
    public static final long accentShade02 = n_2.d(4282805252L);
    public static final long accentShade03 = n_2.d(4290990380L);
    public static final long accentShade04 = n_2.d(4289581020L);
    public static final long accentShade05 = n_2.d(4294626816L);
    public static final long accentShade06 = n_2.d(4294310849L);
    /**
     * accentShade07 uses the same input as baseShade02, 03, 46, 59 and 60. Editing one copy leaves
     * the others unchanged.
     */
    public static final long accentShade07 = n_2.d(4282729797L);
    public static final long accentShade08 = n_2.d(4283070388L);
    public static final long accentShade09 = n_2.d(4286558517L);
    public static final long accentShade10 = n_2.d(4286069945L);
    public static final long accentShade11 = n_2.d(4291983958L);
    public static final long accentShade12 = n_2.d(4282273261L);
    public static final long accentShade13 = n_2.d(4288821047L);
    public static final long accentShade14 = n_2.d(4285734724L);
    public static final long accentShade15 = n_2.d(4293238784L);
    public static final long accentShade16 = n_2.d(4282204278L);
    public static final long accentShade17 = n_2.d(4282023317L);
    public static final long accentShade18 = n_2.d(4284137365L);
    public static final long accentShade19 = n_2.d(4292291961L);
}
