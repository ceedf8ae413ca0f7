package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Base of the hand-written row bindings: a changed observable field maps to the row's dirty bits in onFieldChange(int, Object). */
public abstract class FieldChangeBinding extends ViewDataBinding {

    protected FieldChangeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected boolean onFieldChange(int localFieldId, Object object) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, object);
    }
}
