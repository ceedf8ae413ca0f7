package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding2.BindingComponent;
import app.binding2.BindingMapper;
import app.tour.list.TourDetailParams;

/**
 * Data binding base for a detail item: three texts, an icon and an included rating footer. The
 * caller assigns dataHolder.
 */
public abstract class BaseDetailBinding extends BindingMapper {

    // views
    public final TextView titleText;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView amountText;
    public final RatingBinding footer;
    // variables
    public TourDetailParams dataHolder;

    public BaseDetailBinding(BindingComponent bindingComponent, View root, TextView titleText, ImageView iconView, TextView subtitleText, TextView amountText, RatingBinding footer) {
        // The 2 is passed to BindingMapper together with the root and the binding component.
        super(2, root, bindingComponent);
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.footer = footer;
    }
}
