/*
 * Callback pair for selecting a card and for a card's view being attached.
 */
package app.booking.view;

import android.view.View;

public interface NavItemListener {
    void onSelected(EntityCardModel card);

    void onViewAttached(EntityCardModel card, View view);
}
