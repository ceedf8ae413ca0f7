/*
 * Abstract binding base for a card with a primary button, a close button, a container and title,
 * body and footer texts, filled from an ArticleModel through setViewModel. It also holds a
 * reference to an enclosing binding, kept through the containing-binding accessors.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.model.ArticleModel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class CardFooterBinding extends ViewDataBinding {

    public static final int LAYOUT_VARIANT = 0;
    public final Button primaryButton;
    public final ImageButton closeButton;
    public final CardView card;
    public final ConstraintLayout container;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView footerText;
    public ArticleModel viewModel;
    private ViewDataBinding containingBinding;

    public CardFooterBinding(DataBindingComponent bdg, View root, Button btnOne, ImageButton iconBtn, CardView cardView, ConstraintLayout layout, TextView txtOne, TextView txtTwo, TextView txtThree) {
        // Zero local fields: nothing is observed, so the views change only through setViewModel or
        // invalidateAll.
        super(bdg, root, 0);
        primaryButton = btnOne;
        closeButton = iconBtn;
        card = cardView;
        container = layout;
        titleText = txtOne;
        bodyText = txtTwo;
        footerText = txtThree;
    }

    public abstract void setViewModel(final ArticleModel model);

    /** The binding whose layout includes this one, set by the mapper when it binds the outer layout. */
    public ViewDataBinding getContainingBinding() {
        return containingBinding;
    }

    public void setContainingBinding(ViewDataBinding binding) {
        // This is a plain field write; nothing in this class resets it.
        containingBinding = binding;
    }
}
