/*
 * Data-binding base for a list row on a ConstraintLayout, with two icons, five text views and a
 * nested RecyclerView, holding a CampsiteListItem in presenter. Change callbacks from observable
 * slot 0 are forwarded to the subclass's two-argument onFieldChange. The class itself registers
 * nothing in that slot. setVariable accepts nothing, so presenter is only ever assigned directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.camping.CampsiteListItem;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseItemViewHolder extends ViewDataBinding {
    public final TextView detailText;
    public final TextView footerText;
    public final ConstraintLayout itemRoot;
    public final ImageView leftIcon;
    public CampsiteListItem presenter;
    public final RecyclerView recycler;
    public final ImageView rightIcon;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;

    public BaseItemViewHolder(DataBindingComponent component, View root, ConstraintLayout itemRoot2, RecyclerView recycler2, ImageView leftIcon2, ImageView rightIcon2, TextView titleText2, TextView subtitleText2, TextView detailText2, TextView statusText2, TextView footerText2) {
        // Passes the constant 1 with root and component to ViewDataBinding.
        super(component, root, 1);
        this.itemRoot = itemRoot2;
        this.recycler = recycler2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.detailText = detailText2;
        this.statusText = statusText2;
        this.footerText = footerText2;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is forwarded. The result tells the binding whether the subclass treated the
        // change as needing a rebind, and it is false for every other slot.
        return localFieldId == 0 && onFieldChange(fieldId, object);
    }

    protected abstract boolean onFieldChange(int fieldId, Object object);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public TextView getTitle() {
        return titleText;
    }

    /**
     * Hands back detailText rather than subtitleText, and getTypeText below hands back footerText,
     * so the getter names and field names do not line up one to one.
     */
    public TextView getSubtitle() {
        return detailText;
    }

    public TextView getTypeText() {
        return footerText;
    }
}
