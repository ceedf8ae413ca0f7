/*
 * Abstract data binding base for a card with three icons, six texts and an included rating
 * binding, all passed in by a subclass. It keeps one ItemViewModel in itemModel. setModel and
 * setItem replace that model and mark every binding expression for re-evaluation.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.booking.view.ItemViewModel;

/**
 * Data binding of the light entity card (layout entity_card_light): three icons, six texts and the
 * included rating view, bound from an ItemViewModel.
 */
public abstract class RatingDetailBinding extends ViewDataBinding {
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    public final ImageView iconTertiary;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView ratingCountText;
    public final TextView priceText;
    public final TextView authorText;
    public final RatingBinding ratingBinding;
    public ItemViewModel itemModel;

    public RatingDetailBinding(DataBindingComponent bindingComponent, View root, ImageView iconPrimary, ImageView iconSecondary,
            ImageView iconTertiary, TextView titleText, TextView subtitleText, TextView dateText, TextView ratingCountText,
            TextView priceText, TextView authorText, RatingBinding ratingBinding) {
        // The 1 is passed as the local field count of ViewDataBinding, which is the number of
        // observable fields it tracks.
        super(bindingComponent, root, 1);
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconTertiary = iconTertiary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.ratingCountText = ratingCountText;
        this.priceText = priceText;
        this.authorText = authorText;
        this.ratingBinding = ratingBinding;
    }

    /**
     * invalidateAll flags all bindings dirty and requests a rebind, so the views show the new
     * model on the next binding pass rather than at once. A null model is stored as given.
     */
    public void setModel(ItemViewModel model) {
        itemModel = model;
        invalidateAll();
    }

    /**
     * setItem is a second entry point that does exactly what setModel does.
     */
    public void setItem(ItemViewModel model) {
        setModel(model);
    }
}
