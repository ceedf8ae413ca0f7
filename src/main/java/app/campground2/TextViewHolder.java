/*
 * Binds a ListRow's title into the TextView held by the base class's Lazy. Case 0 sets the title
 * as plain text. Any other switching_field sets it as a spannable and, for rows marked as links,
 * makes the links clickable.
 */
package app.campground2;

import kotlin.Lazy;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import app.list.ListRow;
import app.list.SpannedItem;

public final class TextViewHolder extends BaseViewHolder {
    public final int switching_field;

    public TextViewHolder(TextView textView, int i) {
        super(textView, 0);
        this.switching_field = i;
    }

    @Override
    public final void bind(Object item) {
        switch (this.switching_field) {
            case 0:
                ((TextView) ((Lazy) this.views).getValue()).setText(((ListRow) item).getTitle());
                break;
            default:
                ListRow row = (ListRow) item;
                Lazy title = (Lazy) this.views;
                ((TextView) title.getValue()).setText(row.getTitle(), TextView.BufferType.SPANNABLE);
                // In this branch every row must be a SpannedItem, or the cast throws
                // ClassCastException.
                if (((SpannedItem) row).isLink()) {
                    ((TextView) title.getValue()).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) title.getValue()).setLinksClickable(true);
                }
                break;
        }
    }
}
