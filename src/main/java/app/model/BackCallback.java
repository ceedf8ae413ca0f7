/*
 * Back-press callback whose kind picks the action and whose target supplies it: kind 0 forwards to
 * a NavControllerBuilder, kind 1 passes this callback to a Function1, kind 2 does nothing, and any
 * other kind finishes a VenueDateActivity with RESULT_OK.
 */
package app.model;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity;

public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    /**
     * Its type must match kind, since each branch casts it; a mismatch only throws
     * ClassCastException when back is pressed.
     */
    public final Object target;

    public BackCallback(Object target, int kind) {
        // Starts disabled, so the back dispatcher skips it until setEnabled(true) is called.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((NavControllerBuilder) this.target).onBackPressed();
                break;
            case 1:
                ((Function1) this.target).invoke(this);
                break;
            case 2:
                break;
            default:
                // Reached for any kind other than 0, 1 or 2, for example 3.
                VenueDateActivity activity = (VenueDateActivity) this.target;
                ((VenueDateActivity) activity).setResult(Activity.RESULT_OK);
                ((VenueDateActivity) activity).finish();
        }
    }

    // The flag only selects this overload; the callback always starts enabled.
    public BackCallback(Object target, int kind, boolean enabled) {
        super(true);
        this.kind = kind;
        this.target = target;
    }
}
