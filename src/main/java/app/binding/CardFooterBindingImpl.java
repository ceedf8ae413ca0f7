/*
 * Fills the footer card's title, body and footer texts from an ArticleModel. setViewModel sets bit
 * 0x1, fires property id 54 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * copies all three strings to their views whenever either bit is set. The model is not observed,
 * so onFieldChange always reports no change.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import app.ui2.BindingAdapters;
import app.model.ArticleModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.seltalor.r1smobile.R;

public final class CardFooterBindingImpl extends CardFooterBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.pass_type_card_content, 4);
        CardFooterBindingImpl.sViewsWithIds.put(R.id.pass_type_card_title, 5);
        CardFooterBindingImpl.sViewsWithIds.put(R.id.pass_type_card_body, 6);
        // Views with ids but no binding expression get slots 4 to 9 of the bindings array.
        CardFooterBindingImpl.sViewsWithIds.put(2131296963, 7);
        CardFooterBindingImpl.sViewsWithIds.put(R.id.pass_type_card, 8);
        CardFooterBindingImpl.sViewsWithIds.put(2131296487, 9);
    }

    /**
     * The same map object as sViewsWithIds under a second public name.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;

    public long dirtyFlags;

    public CardFooterBindingImpl(DataBindingComponent bdg, View root, Button btnOne, ImageButton iconBtn, CardView cardView, ConstraintLayout layout, TextView txtOne, TextView txtTwo, TextView txtThree) {
        super(bdg, root, btnOne, iconBtn, cardView, layout, txtOne, txtTwo, txtThree);
    }

    @Override
    public final void executeBindings() {
        long l;
        String title, body, footer;
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0;
        }
        final ArticleModel viewModel = this.viewModel;
        // Mask 0x3 covers a new model (0x1) and a full pass (0x2). With a null model, all three
        // texts are set to null.
        if ((l & 0x3) != 0) {
            if (viewModel != null) {
                title = (String) viewModel.title;
                body = (String) viewModel.body;
                footer = (String) viewModel.footer;
            } else {
                body = footer = title = null;
            }
        } else body = footer = title = null;
        if ((l & 0x3) != 0) {
            BindingAdapters.setText(this.titleText, title);
            BindingAdapters.setText(this.bodyText, body);
            BindingAdapters.setText(this.footerText, footer);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than ORing drops a pending 0x1, which changes nothing, since
            // either bit alone rewrites all three texts.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object o, final int n) {
        return false;
    }

    @Override
    public final void setViewModel(ArticleModel model) {
        viewModel = model;
        // Bits are ORed here, so a pending full invalidation is kept along with the new model bit.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
