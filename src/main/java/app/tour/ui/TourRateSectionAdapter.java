/*
 * Lists ticket guest-type quantity rows for one TicketsRate, building every row from a single
 * layout. The activity, rate, enabled and editable flags and the listener given at construction go
 * unchanged to each TicketGuestTypeViewHolder it creates, and the constructor adds the initial
 * items.
 */
package app.tour.ui;

import android.view.View;

import app.campground.detail.MainNavActivity;
import app.list.adapters.BaseListAdapter;
import app.list.adapters.ClickableViewHolder;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.model.TicketsRate;

import java.util.ArrayList;

public final class TourRateSectionAdapter extends BaseListAdapter {

    public final MainNavActivity activity;

    public final TicketsRate rate;

    public final boolean enabled;

    public final boolean editable;

    public final MainNavActivity listener;

    public TourRateSectionAdapter(MainNavActivity mainNavActivity, TicketsRate ticketsRate, ArrayList arrayList, boolean enabled, boolean editable, GuestTypeChangeListener guestTypeChangeListener) {
        this.activity = mainNavActivity;
        this.rate = ticketsRate;
        this.enabled = enabled;
        this.editable = editable;
        // The listener is stored as a MainNavActivity, so a GuestTypeChangeListener of any other
        // class throws ClassCastException here.
        this.listener = (MainNavActivity) guestTypeChangeListener;
        addItems(arrayList);
    }

    @Override
    public final int getItemType(Object obj) {
        // Each item must be a TicketGuestTypeQty or this cast throws. The item's contents never
        // affect the layout returned.
        TicketGuestTypeQty ticketGuestTypeQty = (TicketGuestTypeQty) obj;
        return R.layout.tour_ticket_qty_row;
    }

    @Override
    public final ClickableViewHolder createViewHolder(View view) {
        // The stored listener is cast back to GuestTypeChangeListener for the view holder.
        return new TicketGuestTypeViewHolder(this.activity, this.rate, this.enabled, view, this.editable, (GuestTypeChangeListener) this.listener);
    }
}
