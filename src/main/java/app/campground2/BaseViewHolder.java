package app.campground2;

import kotlin.LazyKt;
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
        // Subclasses read views as a Lazy and take the view from getValue.
        this.views = LazyKt.lazy(new LazyViewSupplier(4, itemView));
    }

    /**
     * true highlights the row with grey_ruler; false restores the theme background, deep in dark
     * mode and milky otherwise.
     */
    public void updateBackground(boolean highlighted) {
        View view = this.itemView;
        if (!highlighted) {
            view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(view.getContext(), ExtensionsKt.isDarkMode() ? R.color.prime_bg_deep : R.color.prime_bg_milky));
        } else {
            view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.grey_ruler));
        }
    }

    /**
     * The int argument is ignored.
     */
    public BaseViewHolder(TextView itemView, int i) {
        super(itemView);
        this.views = LazyKt.lazy(new BindingSupplier(itemView, 5));
    }

    /**
     * Here views holds a weak reference, not a Lazy, so subclasses that cast views must use the
     * other constructors.
     */
    public BaseViewHolder(WeakReference weakRef, View itemView) {
        super(itemView);
        this.views = weakRef;
        itemView.setOnClickListener(new ClickHandler(this, 16));
    }
}
