package app.text;

import A.i_2;

import app.text.g_2;

/**
 * Each pair differs only in the boolean given to i_2; the fixed pair passes no algorithm.
 */
public abstract class TextDirectionHeuristics {

    public static final i_2 LTR = new i_2(null, false);

    public static final i_2 RTL = new i_2(null, true);

    public static final i_2 FIRSTSTRONG_LTR;

    public static final i_2 FIRSTSTRONG_RTL;

    static {
        g_2 firstStrong = g_2.a;
        FIRSTSTRONG_LTR = new i_2(firstStrong, false);
        FIRSTSTRONG_RTL = new i_2(firstStrong, true);
    }
}
