package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.booking.view.ItemViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Abstract holder for an item row: three images, eight text views and a nested RatingBinding.
 */
public abstract class ContentItemBinding extends ViewDataBinding {

    public ItemViewModel itemModel;
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    public final ImageView iconTertiary;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView ratingCountText;
    public final TextView priceText;
    public final TextView authorText;
    public final TextView summaryText;
    public final TextView statusText;
    public final RatingBinding ratingBinding;

    /**
     * Arguments are assigned by position, labelOne to titleText through labelEight to statusText,
     * so callers must keep this order.
     */
    public ContentItemBinding(final DataBindingComponent bdg, final View root, final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree, final TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView labelFour, final TextView labelFive, final TextView labelSix, final TextView labelSeven, final TextView labelEight, final RatingBinding rating) {
        super(bdg, root, 2);
        iconPrimary = iconOne;
        iconSecondary = iconTwo;
        iconTertiary = iconThree;
        titleText = labelOne;
        subtitleText = labelTwo;
        dateText = labelThree;
        ratingCountText = labelFour;
        priceText = labelFive;
        authorText = labelSix;
        summaryText = labelSeven;
        statusText = labelEight;
        ratingBinding = rating;
    }

    public void setModel(ItemViewModel model) {
        itemModel = model;
        invalidateAll();
    }
}
