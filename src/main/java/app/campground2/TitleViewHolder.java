/*
 * Binds the title of a StringListRow into the TextView held by the base class's Lazy. Both
 * switching_field branches do the same, and item must be a StringListRow.
 */
package app.campground2;

import kotlin.Lazy;
import android.widget.TextView;
import app.list.StringListRow;

public final class TitleViewHolder extends BaseViewHolder {
    public final int switching_field;

    public TitleViewHolder(TextView textView, int i) {
        super(textView, 1);
        this.switching_field = i;
    }

    @Override
    public final void bind(Object item) {
        switch (this.switching_field) {
            case 0:
                ((TextView) ((Lazy) this.views).getValue()).setText(((StringListRow) item).getTitle());
                break;
            default:
                ((TextView) ((Lazy) this.views).getValue()).setText(((StringListRow) item).getTitle());
                break;
        }
    }
}
