/*
 * Holds the views of a card screen with a toolbar: a ConstraintLayout root, an action button,
 * three icons, a CardView, three text views and a nested NavigationBinding for the pass card. It
 * has no inflate or bind method, so instances come only from the constructor, and getRoot returns
 * the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ToolbarCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final Button actionButton;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final CardView card;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    public final NavigationBinding passCard;

    /**
     * Assigns each argument to its field with no lookup or null check. Whatever the caller passes,
     * null included, is what the fields hold.
     */
    public ToolbarCardBinding(ConstraintLayout rootLayout, Button actionButton,
            ImageView iconFirst, ImageView iconSecond, ImageView iconThird, CardView card,
            Toolbar toolbar, TextView titleText, TextView subtitleText, TextView footerText,
            NavigationBinding passCard) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.card = card;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.passCard = passCard;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
