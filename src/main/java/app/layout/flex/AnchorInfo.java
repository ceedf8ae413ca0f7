/*
 * Mutable anchor record for a FlexboxLayoutManager. resetAndAssign clears it to sentinel values
 * and picks the layout direction from the manager. assignCoordinate then fills the coordinate from
 * the manager's m bounds. The manager is fixed at construction and is read on every call, and
 * toString serves debugging.
 */
package app.layout.flex;

import app.actions.StringHelpers;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
    public boolean assignedFromSavedState;
    public int coordinate;
    public int flexLinePosition;
    public boolean layoutFromEnd;
    public final FlexboxLayoutManager layoutManager;
    public int perpendicularCoordinate;
    public int position;
    public boolean valid;

    public AnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.layoutManager = flexboxLayoutManager;
        this.perpendicularCoordinate = 0;
    }

    /**
     * Uses layoutFromEnd as it is already set, for example by resetAndAssign. When x() is false
     * and e is set, the start edge is mirrored: with a width of 1080 and an m.k() of 40, a start
     * anchor gets 1040.
     */
    public static void assignCoordinate(AnchorInfo anchorInfo) {
        int k;
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (!flexboxLayoutManager.x() && flexboxLayoutManager.e) {
            if (anchorInfo.layoutFromEnd) {
                k = flexboxLayoutManager.m.g();
            } else {
                k = flexboxLayoutManager.getWidth() - flexboxLayoutManager.m.k();
            }
            anchorInfo.coordinate = k;
            return;
        }
        // Otherwise the coordinate is m.g() when laying out from the end and m.k() when not.
        anchorInfo.coordinate = anchorInfo.layoutFromEnd ? flexboxLayoutManager.m.g() : flexboxLayoutManager.m.k();
    }

    public static void resetAndAssign(AnchorInfo anchorInfo) {
        // The -1 positions and Integer.MIN_VALUE mark the anchor as unset until a later step fills
        // them in.
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (flexboxLayoutManager.x()) {
            int wrap = flexboxLayoutManager.b;
            // When b is 0, the direction comes from a: it must equal 1 when x() is true, or 3 when
            // x() is false. For any other b, from-end holds only when b equals 2. Example: x()
            // false, b 0 and a 3 give true.
            if (wrap == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.a == 1;
                return;
            }
            anchorInfo.layoutFromEnd = wrap == 2;
            return;
        }
        int wrap = flexboxLayoutManager.b;
        if (wrap == 0) {
            anchorInfo.layoutFromEnd = flexboxLayoutManager.a == 3;
            return;
        }
        anchorInfo.layoutFromEnd = wrap == 2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnchorInfo{mPosition=");
        sb.append(this.position);
        sb.append(", mFlexLinePosition=");
        sb.append(this.flexLinePosition);
        sb.append(", mCoordinate=");
        sb.append(this.coordinate);
        sb.append(", mPerpendicularCoordinate=");
        sb.append(this.perpendicularCoordinate);
        sb.append(", mLayoutFromEnd=");
        sb.append(this.layoutFromEnd);
        sb.append(", mValid=");
        sb.append(this.valid);
        sb.append(", mAssignedFromSavedState=");
        return StringHelpers.appendBooleanThenChar(sb, this.assignedFromSavedState, '}');
    }
}
