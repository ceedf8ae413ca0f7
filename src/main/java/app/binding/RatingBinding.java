/*
 * Shows a CharSequence rating in a RateView. setRatingValue stores the value, sets bit 0x1, fires
 * property id 36 and requests a rebind; invalidateAll sets bit 0x2. executeBindings pushes the
 * stored value to the view when either bit is set. RatingDetailBindingImpl drives an instance of
 * this from its own executeBindings as an included layout.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.views.RateView;

public final class RatingBinding extends ViewDataBinding {

    public static final int LAYOUT_VARIANT = 0;
    public CharSequence ratingValue;
    public long dirtyFlags = 0L;
    public final RateView rateView;
    private ViewDataBinding containingBinding;

    public RatingBinding(final DataBindingComponent bdg, final View root, final RateView rating) {
        // Zero local fields: the rating value is only ever pushed in through setRatingValue, never
        // observed.
        super(bdg, root, 0);
        rateView = rating;
    }

    public static RatingBinding bind(View view) {
        // The RateView is looked up by id under the given root, and the binding is built directly,
        // without tagging the root.
        return new RatingBinding(null, view, (RateView) view.findViewById(R.id.rateView));
    }

    @Override
    public final void executeBindings() {
        final long flags;
        final CharSequence value;

        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        value = ratingValue;
        // Mask 3 covers a new value (0x1) and a full pass (0x2); a null value is passed on to the
        // RateView unchanged.
        if ((flags & 3L) != 0L) {
            rateView.setRatingValue(value);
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
            // 2 replaces the flags; either bit alone makes executeBindings write the value.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object dataObject, final int fieldId) {
        return false;
    }

    public final void setRatingValue(CharSequence value) {
        ratingValue = value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** The binding whose layout includes this one, set by the mapper when it binds the outer layout. */
    public ViewDataBinding getContainingBinding() {
        return containingBinding;
    }

    public void setContainingBinding(ViewDataBinding binding) {
        containingBinding = binding;
    }
}
