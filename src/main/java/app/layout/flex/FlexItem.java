package app.layout.flex;

import android.os.Parcelable;

/**
 * Layout parameters of an item of a flex layout, kept across recreation.
 */
public interface FlexItem extends Parcelable {
}
