/*
 * Binds status rows: the item's type picks both the background state and a title string, and the
 * title view is looked up once when the holder is built.
 */
package app.passes;

import android.view.View;
import android.widget.TextView;

import app.campground2.BaseViewHolder;

import app.pass5.AlertState;
import app.pass5.EmptyState;
import app.pass5.PassItem;
import app.pass5.ShowFlagState;

import com.seltalor.r1smobile.R;

public final class StatusViewHolder extends BaseViewHolder {
    public final TextView titleView;

    public StatusViewHolder(View view) {
        super(null, view);
        this.titleView = (TextView) this.findView(R.id.titleView);
    }

    @Override
    public final void bind(Object pass) {
        PassItem passItem = (PassItem) pass;
        // ShowFlagState, AlertState and EmptyState supply their own isVisible; any other item
        // gives false.
        boolean isVisible = passItem instanceof ShowFlagState ? ((ShowFlagState) passItem).isVisible : (passItem instanceof AlertState ? ((AlertState) passItem).isVisible : (passItem instanceof EmptyState ? ((EmptyState) passItem).isVisible : false));
        // The same three types map to the interagency, activity and site headers; any other item
        // gives null, which setText shows as empty text.
        String title = passItem instanceof ShowFlagState ? this.getStringFormatted(R.string.pass_list_header_interagency) : (passItem instanceof AlertState ? this.getStringFormatted(R.string.pass_list_header_activity) : (passItem instanceof EmptyState ? this.getStringFormatted(R.string.pass_list_header_site) : null));
        this.updateBackground(isVisible);
        this.titleView.setText(title);
    }
}
