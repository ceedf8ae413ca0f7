/*
 * Holds one final reference to a RecareaDetailsComposeActivity, set once in the constructor.
 */
package app.recarea;

import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity;

public final class RecareaActivityHolder {
    public final RecareaDetailsComposeActivity activity;

    public RecareaActivityHolder(RecareaDetailsComposeActivity activity) {
        this.activity = activity;
    }
}
