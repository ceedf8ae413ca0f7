/*
 * Abstract data-binding base for a detail row. It holds title, icon, subtitle and amount views, a
 * nested RatingBinding footer and one TourDetailParams variable. setVariable stores that variable
 * and then calls invalidateAll, which the concrete subclass implements to schedule a rebind.
 * Field-change callbacks from ViewDataBinding pass through onFieldChange into the overridable
 * onFieldChanged hook.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.tour.list.TourDetailParams;

public abstract class BaseDetailBinding extends ViewDataBinding {

    // views
    public final TextView titleText;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView amountText;
    public final RatingBinding footer;
    // variables
    public TourDetailParams dataHolder;

    public BaseDetailBinding(DataBindingComponent bindingComponent, View root, TextView titleText, ImageView iconView, TextView subtitleText, TextView amountText, RatingBinding footer) {
        // The 2 is passed to ViewDataBinding together with the root and the binding component.
        super(bindingComponent, root, 2);
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.footer = footer;
    }

    /**
     * Gives amountText under another name; both refer to the same TextView.
     */
    public TextView getDetailText() {
        return amountText;
    }

    public RatingBinding getRatingBinding() {
        return footer;
    }

    public void setDataHolder(TourDetailParams dataHolder) {
        this.dataHolder = dataHolder;
    }

    /** The generated row maps a changed field of its variable to its dirty bits here. */
    protected boolean onFieldChanged(int localFieldId, Object object) {
        // By default no field change is reported, so no rebind follows unless a subclass overrides
        // this.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChanged(localFieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variableId is ignored, so any TourDetailParams is taken. Null or any other type
        // returns false and leaves dataHolder unchanged.
        if (!(variable instanceof TourDetailParams)) return false;
        setDataHolder((TourDetailParams) variable);
        invalidateAll();
        return true;
    }
}
