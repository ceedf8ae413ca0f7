package app.binding;

import app.jalvelor.FragmentTourData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder whose views are final. listener is the only mutable field and stays null until
 * assigned.
 */
public abstract class BaseRowHolder extends u2.h_2 {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final RatingBinding rowBinding;
    public FragmentTourData listener;

    public BaseRowHolder(u2.c_2 binding_component, View view, TextView titleView,
                         ImageView iconView, TextView subtitleView, TextView detailView,
                         RatingBinding rowBinding) {
        super(2, view, binding_component);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.rowBinding = rowBinding;
    }
}
