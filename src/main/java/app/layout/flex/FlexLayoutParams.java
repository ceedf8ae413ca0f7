/*
 * RecyclerView layout params that also carry per-item flex settings and can be written to a
 * Parcel. Field initialisers set the defaults for both constructors.
 */
package app.layout.flex;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.parcel.ParcelCreator;

public final class FlexLayoutParams extends RecyclerView.LayoutParams implements FlexItem {
    public static final Parcelable.Creator<FlexLayoutParams> CREATOR = new ParcelCreator(6);
    // Flexbox's defaults: align-self auto (-1), no basis percent (-1), shrink 1, no max size.
    public int alignSelf = -1;
    public float flexBasisPercent = -1.0f;
    public float flexGrow;
    public float flexShrink = 1.0f;
    public int maxHeight = 16777215;
    public int maxWidth = 16777215;
    public int minHeight;
    public int minWidth;
    public boolean wrapBefore;

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Flex fields go first, then wrapBefore as one byte, then the bottom, left, right and top
        // margins, then height and width. Anything reading this parcel must consume the values in
        // exactly this order and with these types.
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.alignSelf);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeInt(this.minWidth);
        parcel.writeInt(this.minHeight);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        // True is stored as 1 and false as 0.
        parcel.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        parcel.writeInt(((RecyclerView.LayoutParams) this).bottomMargin);
        parcel.writeInt(((RecyclerView.LayoutParams) this).leftMargin);
        parcel.writeInt(((RecyclerView.LayoutParams) this).rightMargin);
        parcel.writeInt(((RecyclerView.LayoutParams) this).topMargin);
        parcel.writeInt(((RecyclerView.LayoutParams) this).height);
        parcel.writeInt(((RecyclerView.LayoutParams) this).width);
    }

    /**
     * Inflated params get the same flex defaults as the size constructor, because only the
     * superclass reads the attributes here.
     */
    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
