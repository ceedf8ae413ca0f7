/*
 * Binds an ItemViewModel's item title into the single TextView of a card layout. The constructor
 * maps the CardView root and the text view, tags the root and invalidates. setModel and
 * invalidateAll set bit 0x4, and onFieldChange sets 0x1 or 0x2 for field ids 0 and 51.
 * executeBindings writes the title when any of these bits is set.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import app.booking.view.ItemViewModel;
import app.ui2.BindingAdapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardTextBinding extends ViewDataBinding {

    public ItemViewModel itemModel;

    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 4 before any binding
     * pass runs.
     */
    public long dirtyFlags = -1;
    public final TextView titleText;

    public CardTextBinding(View root) {
        super(null, root, 1);
        // No views-with-ids map is passed, so only the two tagged views are found: index 0 is the
        // root card and index 1 is the title text.
        final Object[] bindings = mapBindings(null, root, 2, null, null);
        ((CardView)bindings[0]).setTag(null);
        titleText = (TextView)bindings[1];
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        long flags;
        final String text;

        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        final ItemViewModel model = this.itemModel;
        // Only bits 0x1, 0x2 and 0x4 count. For example, flags 0x2 (field 51) rewrites the title,
        // and 0 skips the write entirely.
        flags = flags & 0x7L;
        if (flags != 0L) {
            // A null model writes a null title instead of leaving the old text in place.
            if (model != null) {
                text = model.item.title;
            } else {
                text = null;
            }
        } else  text = null;
        if (flags != 0) {
            BindingAdapters.setText(titleText, text);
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
                final ItemViewModel model = (ItemViewModel)dataObject;
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            case 51:
                final ItemViewModel model2 = (ItemViewModel)dataObject;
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

    public void setModel(ItemViewModel model) {
        itemModel = model;
        invalidateAll();
    }
}
