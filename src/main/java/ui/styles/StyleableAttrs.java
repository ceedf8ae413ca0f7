/*
 * Builds a fixed 12-value int table once by copying a literal array into styleableAttrs; every
 * reader shares that one array.
 */
package ui.styles;

public abstract class StyleableAttrs {
    public static final int[] styleableAttrs;

    static {
        int[] iArr = new int[12];
        System.arraycopy(new int[]{
            0x010100C4, 0x010100EB, 0x010100F1, 0x7F040299, 0x7F04029A, 0x7F04029B,
            0x7F04029C, 0x7F04029D, 0x7F040358, 0x7F040535, 0x7F04057D, 0x7F04058F
        }, 0, iArr, 0, 12);
        styleableAttrs = iArr;
    }
}
