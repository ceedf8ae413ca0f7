/*
 * Abstract binding base for an item row with three images, eight text views and an included
 * RatingBinding, all driven by one ItemViewModel. Besides setModel, it accepts the model through
 * setVariable, so code that holds only a ViewDataBinding can still pass the model in. Rebinding
 * itself is left to subclasses such as RatingDetailBindingImpl.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.booking.view.ItemViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ContentItemBinding extends FieldChangeBinding {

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
     * The views come in the generated row's order (image, icon, secondary icon, status, date, summary,
     * added-on, feature, price, part-of, title, rating) and are stored by meaning.
     */
    public ContentItemBinding(final DataBindingComponent bdg, final View root, final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree, final TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView labelFour, final TextView labelFive, final TextView labelSix, final TextView labelSeven, final TextView labelEight, final RatingBinding rating) {
        // 2 reserves two observable-field slots in the base class for the model and any other
        // observed object.
        super(bdg, root, 2);
        // Parameters are not stored in order: iconTwo becomes iconTertiary, iconThree becomes
        // iconSecondary, and the labels are spread out (labelEight is titleText, labelOne is
        // statusText). Subclass constructors must pass views in exactly this order.
        iconPrimary = iconOne;
        iconSecondary = iconThree;
        iconTertiary = iconTwo;
        titleText = labelEight;
        subtitleText = labelSeven;
        dateText = labelTwo;
        ratingCountText = labelFour;
        priceText = labelSix;
        authorText = labelFive;
        summaryText = labelThree;
        statusText = labelOne;
        ratingBinding = rating;
    }

    public void setModel(ItemViewModel model) {
        itemModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other object, null included, returns false and leaves the current model in place;
        // variableId is never checked.
        if (!(variable instanceof ItemViewModel)) return false;
        setModel((ItemViewModel) variable);
        return true;
    }
}
