package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.DonationMatcher;

import app.binding2.c_2;
import app.binding2.h_2;

/**
 * The button, texts and list are fixed at construction. presenter is assigned afterwards.
 */
public abstract class BaseButtonViewHolder extends h_2 {
    public final Button actionButton;
    public final RecyclerView itemsList;
    public DonationMatcher presenter;
    public final TextView subtitleText;
    public final TextView titleText;

    public BaseButtonViewHolder(c_2 component, View root, Button actionButton2, TextView titleText2, TextView subtitleText2, RecyclerView itemsList2) {
        super(1, root, component);
        this.actionButton = actionButton2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.itemsList = itemsList2;
    }
}
