/*
 * Handles clicks on pass type rows, and kind chooses what a click does: 0 selects the clicked
 * pass, and any other value clears the selection. Both paths read the holder's adapter position
 * and look the pass up in the adapter's list. They then update the adapter's shared selectedPassId
 * and selectedPosition, notify the changed rows and invoke one of the adapter's callbacks with the
 * pass id.
 */
package app.payment;

import android.view.View;

import com.seltalor.r1smobile.model.PassTypes;

public final class PassTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final PassTypeViewHolder holder;
    public final PassTypeAdapter adapter;

    public PassTypeClickListener(PassTypeViewHolder holder, PassTypeAdapter adapter, int i) {
        this.kind = i;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int kind = this.kind;
        
        // Clearing nulls the selected id, sets the position to -1, redraws the clicked row and
        // sends the id to the analytics callback.
        if (kind != 0) {
            int position = this.holder.getBindingAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, which is returned when the holder is not bound to a
            // position, so the click is ignored.
            if (position != -1) {
                PassTypes item = (PassTypes)adapter.passTypes.get(position);
                String passId = item.getId();
                // Passes without an id are ignored on both paths, so the selection state is left
                // unchanged.
                if (passId != null) {
                    adapter.selectedPassId = null;
                    adapter.selectedPosition = -1;
                    adapter.notifyItemChanged(position);
                    adapter.analytics.invoke(passId);
                }
            }
        } else {
            int position = this.holder.getBindingAdapterPosition();
            if (position != -1) {
                PassTypes item = (PassTypes)adapter.passTypes.get(position);
                String passId = item.getId();
                if (passId != null) {
                    String previousPassId = adapter.selectedPassId;
                    // The previous row is redrawn first so it is rebound with the new state. For
                    // example, moving the selection from row 2 to row 5 notifies row 2, then row
                    // 5.
                    if (previousPassId != null && adapter.selectedPosition != -1) {
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    adapter.selectedPassId = passId;
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(position);
                    adapter.selectionListener.invoke(passId);
                }
            }
        }
    }
}
