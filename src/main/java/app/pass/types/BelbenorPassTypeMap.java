/*
 * Builds a table indexed by BelbenorPassType ordinal that gives each of the ten named types a case
 * label from 1 to 10. A switch can then branch on the labels, which stay fixed whatever ordinals
 * the enum assigns. A named type missing at runtime raises NoSuchFieldError, which is caught and
 * leaves its slot 0. Any enum value not named here also stays 0 and matches no case.
 */
package app.pass.types;

import com.seltalor.r1smobile.model.BelbenorPassType;

public abstract class BelbenorPassTypeMap {
    public static final int[] $SwitchMap$com$bah$r1smobile$model$BelbenorPassType;

    // Maps each pass type ordinal to its switch case label.
    static {
        int[] map = new int[BelbenorPassType.values().length];
        try {
            map[BelbenorPassType.ACCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.ANNUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.FOURTH_GRADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.MILITARY_ANNUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.MILITARY_LIFETIME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.SENIOR_ANNUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.SENIOR_LIFETIME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.RESIDENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.NONRESIDENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[BelbenorPassType.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$bah$r1smobile$model$BelbenorPassType = map;
    }

    /**
     * Static initializers run in textual order, so this field receives the already filled array
     * rather than null. It refers to the same array object as the long-named field.
     */
    public static final int[] pass = $SwitchMap$com$bah$r1smobile$model$BelbenorPassType;
}
