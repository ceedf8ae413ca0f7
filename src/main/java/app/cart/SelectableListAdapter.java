/*
 * Shows a list of donation amount buttons. Every item uses the same row layout and a selection
 * view holder that reports to the given listener.
 */
package app.cart;

import android.view.View;
import android.widget.Button;

import app.binding.ButtonTextBinding;
import com.seltalor.r1smobile.R;

import app.booking.view.SelectionHolder;
import app.list.adapters.BaseListAdapter;
import app.list.adapters.ClickableViewHolder;

import java.util.ArrayList;

public final class SelectableListAdapter extends BaseListAdapter {
   public final SelectionListener listener;

   public SelectableListAdapter(java.util.List items, SelectionListener listener) {
      this.listener = listener;
      this.addItems(items);
   }

   @Override
   public final int getItemType(Object item) {
      // The layout is the same for every item, whatever its value.
      return R.layout.donate_amount_button;
   }

   @Override
   public final ClickableViewHolder createViewHolder(View view) {
      // The amount button's data binding, which SelectionHolder reads back from the row view.
      view.setTag(R.id.dataBinding, new ButtonTextBinding(null, view, (Button) view));
      // The tag is set before the holder is built, which reads it from the view; the listener is
      // the one given to the adapter.
      return new SelectionHolder(1, view, this.listener);
   }
}
