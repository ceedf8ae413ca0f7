/*
 * Data-binding base for a three-text row (label, hint, value) driven by a VenueAvailabilityBanner
 * kept in presenter. Its base class is FieldChangeBinding. setVariable is the entry point: it
 * stores the banner and then asks for a full rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import venue.list.VenueAvailabilityBanner;

public abstract class BaseTextViewHolder extends FieldChangeBinding {
    public final TextView hintText;
    public final TextView labelText;
    public VenueAvailabilityBanner presenter;
    public final TextView valueText;

    public BaseTextViewHolder(DataBindingComponent component, View root, TextView labelText2, TextView hintText2, TextView valueText2) {
        super(component, root, 1);
        this.labelText = labelText2;
        this.hintText = hintText2;
        this.valueText = valueText2;
    }

    public void setController(VenueAvailabilityBanner presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable that is not a VenueAvailabilityBanner, including null, is refused with
        // false and leaves presenter unchanged. The variable id itself is never checked.
        if (!(variable instanceof VenueAvailabilityBanner)) return false;
        setController((VenueAvailabilityBanner) variable);
        // Invalidating after storing the banner makes the next binding pass read all three texts
        // from the new presenter.
        invalidateAll();
        return true;
    }

    /** The views of a row layout without included layouts, as the generated row reads them. */
    protected static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        // Delegates to the overload with a null DataBindingComponent.
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }
}
