/*
 * Writes the label string of a LabelDataHolder onto one Button through BindingAdapters.setText.
 * setModel and invalidateAll set bit 0x4, and onFieldChange sets bit 0x1 or 0x2 for field ids 0
 * and 2. executeBindings takes and clears the flags under the lock, then writes the text when any
 * of the three low bits is set.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.cart.LabelDataHolder;
import app.ui2.BindingAdapters;

import android.view.View;
import android.widget.Button;

public final class ButtonTextBinding extends ViewDataBinding {

    public LabelDataHolder textModel;
    /**
     * Bits 0x1 and 0x2 are field changes and 0x4 is a full invalidation; mask 7 in executeBindings
     * covers all three, so any one of them rewrites the button.
     */
    public long dirtyFlags = 0L;
    public final Button button;

    public ButtonTextBinding(DataBindingComponent bdg, View root, Button btn) {
        super(bdg, root, 1);
        button = btn;
    }

    @Override
    public final void executeBindings() {
        final long flags;
        final String text;

        // Reading and clearing happen under one lock, so a bit set by onFieldChange after the
        // snapshot stays in place for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // A null holder gives null text, which BindingAdapters.setText receives as is; with no
        // bits set the text is neither read nor written.
        text = (flags & 7L) != 0L && textModel != null ? textModel.label : null;
        if ((flags & 7L) != 0L) {
            BindingAdapters.setText(button, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object dataObject, final int fieldId) {
        switch (fieldId) {
            case 0:
                final LabelDataHolder model = (LabelDataHolder)dataObject;
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            case 2:
                final LabelDataHolder model2 = (LabelDataHolder)dataObject;
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setModel(LabelDataHolder model) {
        textModel = model;
        invalidateAll();
    }
}
