/*
 * Plain mutable holder of layout progress values (available space, positions, offsets, scroll
 * delta and direction) with a debug toString.
 */
package app.layout.flex;

import app.search.ui2.StringUtils;

public final class LayoutState {
    public int available;
    public boolean pendingLayout;
    public int flexLinePosition;
    public int position;
    public int offset;
    public int scrollingOffset;
    public int lastScrollDelta;
    public int layoutDirection;
    public boolean recycleEnabled;

    @Override
    public final String toString() {
        // pendingLayout and recycleEnabled are left out of the string.
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mFlexLinePosition=");
        sb.append(this.flexLinePosition);
        sb.append(", mPosition=");
        sb.append(this.position);
        sb.append(", mOffset=");
        sb.append(this.offset);
        sb.append(", mScrollingOffset=");
        sb.append(this.scrollingOffset);
        sb.append(", mLastScrollDelta=");
        sb.append(this.lastScrollDelta);
        sb.append(", mItemDirection=");
        // No field holds the item direction, so it is always printed as 1.
        sb.append(1);
        sb.append(", mLayoutDirection=");
        return StringUtils.appendIntThenChar(sb, this.layoutDirection, '}');
    }
}
