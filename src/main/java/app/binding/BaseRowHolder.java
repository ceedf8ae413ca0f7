/*
 * Base for a data-bound list row that exposes its title, icon, subtitle and detail text and a
 * nested rating binding, and carries one FragmentTourData variable. setVariable stores that
 * variable and then calls invalidateAll, so every binding expression is evaluated again on the
 * next pass. Field-change notifications from the base class are routed to onFieldChanged, which
 * subclasses override.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import app.jalvelor.FragmentTourData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseRowHolder extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final RatingBinding rowBinding;
    public FragmentTourData listener;

    public BaseRowHolder(DataBindingComponent binding_component, View view, TextView titleView,
                         ImageView iconView, TextView subtitleView, TextView detailView,
                         RatingBinding rowBinding) {
        // The third argument is the number of observable local fields the base class tracks, so
        // the ids seen by onFieldChanged must stay below 2.
        super(binding_component, view, 2);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.rowBinding = rowBinding;
    }

    public TextView getTitleText() {
        return titleView;
    }

    public TextView getSubtitleText() {
        return subtitleView;
    }

    public TextView getDetailText() {
        return detailView;
    }

    public RatingBinding getRatingBinding() {
        return rowBinding;
    }

    public void setDataHolder(FragmentTourData listener) {
        this.listener = listener;
    }

    /** The generated row maps a changed field of its variable to its dirty bits here. */
    protected boolean onFieldChanged(int localFieldId, Object object) {
        // Returning false tells the base class the change dirtied nothing, so no rebind is
        // scheduled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChanged(localFieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other type, and null, is refused with false so the caller knows the variable was not
        // taken; variableId itself is not checked.
        if (!(variable instanceof FragmentTourData)) return false;
        setDataHolder((FragmentTourData) variable);
        // Marks every binding dirty and requests a rebind so the views reflect the new holder.
        invalidateAll();
        return true;
    }
}
