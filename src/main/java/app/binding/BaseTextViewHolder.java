package app.binding;

import android.view.View;
import android.widget.TextView;

import app.binding2.c_2;
import app.binding2.h_2;

import venue.list.VenueAvailabilityBanner;

/**
 * Three text views are fixed at construction; presenter is assigned later.
 */
public abstract class BaseTextViewHolder extends h_2 {
    public final TextView hintText;
    public final TextView labelText;
    public VenueAvailabilityBanner presenter;
    public final TextView valueText;

    public BaseTextViewHolder(c_2 component, View root, TextView labelText2, TextView hintText2, TextView valueText2) {
        super(1, root, component);
        this.labelText = labelText2;
        this.hintText = hintText2;
        this.valueText = valueText2;
    }
}
