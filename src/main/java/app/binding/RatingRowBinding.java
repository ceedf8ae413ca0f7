package app.binding;

import app.binding2.BindingComponent;
import app.binding2.BindingMapper;
import app.booking.view.ItemViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RatingRowBinding extends BindingMapper {

    public ItemViewModel itemModel;
    public final View divider;
    public final ImageView icon;
    public final RatingBinding ratingBar;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Arguments are assigned by position. The order is image, five texts, rating, divider, which
     * differs from the field declaration order, so callers follow this signature.
     */
    public RatingRowBinding(BindingComponent bdg, View root, ImageView image, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, RatingBinding rating, View view) {
        super(2, root, bdg);
        icon = image;
        labelOne = textOne;
        labelTwo = textTwo;
        labelThree = textThree;
        labelFour = textFour;
        labelFive = textFive;
        ratingBar = rating;
        divider = view;
    }
}
