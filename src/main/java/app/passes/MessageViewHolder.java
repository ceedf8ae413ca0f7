/*
 * Binds year-header rows in the pass list: for a YearHeader it shades the row by the header's
 * expired flag and, when the row view is itself a TextView, shows the header's title.
 */
package app.passes;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.campground2.BaseViewHolder;

import app.pass5.PassItem;
import app.pass5.YearHeader;

public final class MessageViewHolder extends BaseViewHolder {

    public MessageViewHolder(WeakReference fragmentRef, View view) {
        super(fragmentRef, view);
    }

    @Override
    public final void bind(Object pass) {
        PassItem passItem = (PassItem) pass;
        // Any other PassItem kind becomes null here and leaves the row untouched.
        YearHeader yearHeader = passItem instanceof YearHeader ? (YearHeader) passItem : null;
        if (yearHeader != null) {
            this.updateBackground(yearHeader.isExpired);

            View itemView = this.itemView;
            TextView textView = itemView instanceof TextView ? (TextView) itemView : null;

            if (textView != null) {
                textView.setText(yearHeader.title);
            }

        }
    }
}
