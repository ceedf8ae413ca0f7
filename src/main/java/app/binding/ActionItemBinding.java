/*
 * Abstract data-binding base for an item row: one ItemViewModel, an action button, three image
 * views and four text views. Subclasses such as CardActionBinding find the views and do the
 * rebinding from dirty flags.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.booking.view.ItemViewModel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActionItemBinding extends ViewDataBinding {

    public ItemViewModel itemModel;
    public final ImageButton actionButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;

    public ActionItemBinding(DataBindingComponent bdg, View root, ImageButton button, ImageView iconOne, ImageView iconTwo, ImageView iconThree, TextView textOne, TextView textTwo, TextView textThree, TextView textFour) {
        // The 1 is the local field count the ViewDataBinding base reserves for observable objects.
        super(bdg, root, 1);
        actionButton = button;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        labelOne = textOne;
        labelTwo = textTwo;
        labelThree = textThree;
        labelFour = textFour;
    }

    public void setModel(ItemViewModel model) {
        // The model is stored without registering it for observation, so only the invalidateAll
        // call below makes a subclass's executeBindings reread every value from the new model.
        itemModel = model;
        invalidateAll();
    }
}
