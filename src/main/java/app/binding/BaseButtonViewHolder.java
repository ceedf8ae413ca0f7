/*
 * Data-binding base for a layout with a title, a subtitle, a button and a list, whose observed
 * object is a DonationMatcher kept in presenter. registerViewModel puts that object in observable
 * slot 0. Changes from that slot reach onFieldChange, which hands them to the subclass's
 * two-argument onFieldChange. Changes from any other slot are dropped.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.DonationMatcher;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseButtonViewHolder extends ViewDataBinding {
    public final Button actionButton;
    public final RecyclerView itemsList;
    public DonationMatcher presenter;
    public final TextView subtitleText;
    public final TextView titleText;

    public BaseButtonViewHolder(DataBindingComponent component, View root, Button actionButton2, TextView titleText2, TextView subtitleText2, RecyclerView itemsList2) {
        // The 1 is the count of observable slots, so slot 0 is the only one, and registerViewModel
        // uses it.
        super(component, root, 1);
        this.actionButton = actionButton2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.itemsList = itemsList2;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId == 0 && onFieldChange(fieldId, object);
    }

    protected abstract boolean onFieldChange(int fieldId, Object object);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused. setViewModel only stores the reference and neither
        // observes it nor triggers a rebind; observation comes from registerViewModel.
        return false;
    }

    public TextView getTitle() {
        return titleText;
    }

    public DonationMatcher getViewModel() {
        return presenter;
    }

    public void setViewModel(DonationMatcher viewModel) {
        presenter = viewModel;
    }

    public void registerViewModel(DonationMatcher viewModel) {
        updateRegistration(0, viewModel);
    }
}
