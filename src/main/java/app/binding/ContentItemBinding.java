package app.binding;

import app.binding2.BindingComponent;
import app.binding2.BindingMapper;
import app.booking.view.ItemViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Abstract holder for an item row: three images, eight text views and a nested RatingBinding.
 */
public abstract class ContentItemBinding extends BindingMapper {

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
    public ContentItemBinding(final BindingComponent bdg, final View root, final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree, final TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView labelFour, final TextView labelFive, final TextView labelSix, final TextView labelSeven, final TextView labelEight, final RatingBinding rating) {
        super(2, root, bdg);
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
}
