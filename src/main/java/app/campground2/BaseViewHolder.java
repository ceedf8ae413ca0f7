package app.campground2;

import T8.q0_2;
import android.view.View;
import android.widget.TextView;
import app.campground.BindingSupplier;
import app.photos.ClickHandler;
import app.photos.LazyViewSupplier;
import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.utilities.ExtensionsKt;
import java.lang.ref.WeakReference;

public abstract class BaseViewHolder extends app.list.adapters.BaseViewHolder {
    public final Object views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Subclasses read views as an r_2 and take the view from getValue.
        this.views = q0_2.e(new LazyViewSupplier(4, itemView));
    }

    /**
     * true highlights the row with grey_ruler; false restores the theme background, deep in dark
     * mode and milky otherwise.
     */
    public void updateBackground(boolean z) {
        View view = this.a;
        if (!z) {
            view.setBackgroundColor(Z1.b_2.a(view.getContext(), ExtensionsKt.isDarkMode() ? R.color.prime_bg_deep : R.color.prime_bg_milky));
        } else {
            view.setBackgroundColor(Z1.b_2.a(view.getContext(), R.color.grey_ruler));
        }
    }

    /**
     * The int argument is ignored.
     */
    public BaseViewHolder(TextView itemView, int i) {
        super(itemView);
        this.views = q0_2.e(new BindingSupplier(itemView, 5));
    }

    /**
     * Here views holds a weak reference, not an r_2, so subclasses that cast views must use the
     * other constructors.
     */
    public BaseViewHolder(WeakReference weakRef, View itemView) {
        super(itemView);
        this.views = weakRef;
        itemView.setOnClickListener(new ClickHandler(this, 16));
    }
}
