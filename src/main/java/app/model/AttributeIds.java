/*
 * Holds three public constant int arrays, with five, one and one entries, for other code to look
 * up.
 */
package app.model;

public abstract class AttributeIds {
    public static final int[] attrIdsMain = {
        16842755,
        2130968578,
        2130969125,
        2130969126,
        2130970082
    };

    public static final int[] attrIdsSecondary = {
        2130969810
    };

    public static final int[] attrIdsTertiary = {
        2130969308
    };
}
