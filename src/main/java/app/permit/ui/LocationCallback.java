/*
 * Function1 callbacks for PermitDetailsComposeActivity, chosen by classId. Case 0 takes a Location
 * and requests a geolocation token for the current permit, or shows an error dialog when the
 * location is null. Any other classId takes a Boolean and marks the permit as a favorite when it
 * is true.
 */
package app.permit.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import android.location.Location;

import app.ui.lambda.CaseLambda;

import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity;
import com.seltalor.r1smobile.api.RecaptchaAPIKt;
import com.seltalor.r1smobile.model.Permit;

public final class LocationCallback implements Function1
{

    /**
     * 0 means the argument is a Location; any other value means it is a Boolean.
     */
    public final int classId;
    public final PermitDetailsComposeActivity activity;

    public LocationCallback(final PermitDetailsComposeActivity activity, final int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.classId) {
            case 0: {
                final Location location = (Location)o;
                final int defaultValue = PermitDetailsComposeActivity.DEFAULT_VALUE;
                final PermitDetailsComposeActivity activity = this.activity;
                // A null location skips the token request entirely and goes straight to the error
                // dialog.
                if (location != null) {
                    final Permit permit = activity.getViewModel().getUiState().getValue().getPermit();
                    String id;
                    if (permit != null) {
                        id = permit.getId();
                    }
                    else {
                        id = null;
                    }
                    String s;
                    // Falls back to "" when either the permit or its id is null, so
                    // getGeolocationToken always receives a non-null string.
                    if ((s = id) == null) {
                        s = "";
                    }
                    // The CaseLambda captures the same id, the activity and the location, with
                    // case number 4. GeolocationTokenCallback is built with case number 1.
                    RecaptchaAPIKt.getRecaptchaAPI().getGeolocationToken(activity, s, (Function1) new CaseLambda(s, activity, location, 4), new GeolocationTokenCallback(activity, 1));
                }
                else {
                    activity.showErrorDialog();
                }
                return Unit.INSTANCE;
            }
            default: {
                final Boolean b = (Boolean)o;
                final int defaultValue = PermitDetailsComposeActivity.DEFAULT_VALUE;
                // Unboxing b means a null argument throws here; false leaves the favorite state
                // untouched rather than clearing it.
                if (b) {
                    this.activity.getViewModel().setFavorite(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
