/*
 * Abstract binding base for a row with an icon, five text views, an included RatingBinding and a
 * divider, all fed by one ItemViewModel. setModel stores the model and invalidates everything;
 * setVariable accepts only an ItemViewModel and passes it to setModel.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.booking.view.ItemViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RatingRowBinding extends FieldChangeBinding {

    public ItemViewModel itemModel;
    public final View divider;
    public final ImageView icon;
    public final RatingBinding ratingBar;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    public RatingRowBinding(DataBindingComponent bdg, View root, ImageView image, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, RatingBinding rating, View view) {
        // 2 reserves two observable-field slots in the base class; this class registers none
        // itself.
        super(bdg, root, 2);
        icon = image;
        labelOne = textOne;
        labelTwo = textTwo;
        labelThree = textThree;
        labelFour = textFour;
        labelFive = textFive;
        ratingBar = rating;
        divider = view;
    }

    public void setModel(ItemViewModel model) {
        itemModel = model;
        // invalidateAll makes the subclass reread every value from the new model on its next pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // null and objects of other types return false and keep the current model; the variable id
        // is not checked.
        if (!(variable instanceof ItemViewModel)) return false;
        setModel((ItemViewModel) variable);
        return true;
    }
}
