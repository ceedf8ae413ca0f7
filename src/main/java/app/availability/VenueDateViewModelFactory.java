/*
 * Creates one of three view model types, chosen by variant, and passes it the two stored
 * constructor arguments through unchecked casts.
 */
package app.availability;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.venue2.VenueAvailabilityViewModel;

public final class VenueDateViewModelFactory implements ViewModelProvider.Factory {
    public final int variant;
    /**
     * Its type depends on variant: String for 0 and 1, Application otherwise. Likewise, second
     * must be a String for 0 and 1 and an Intent otherwise.
     */
    public final Object first;
    public final Object second;

    public VenueDateViewModelFactory(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (this.variant) {
            case 0:
                // Variant 0 requires the exact class. The other branches use isAssignableFrom, so
                // a request for a supertype such as ViewModel itself also succeeds there.
                if (cls.equals(AvailabilityViewModel.class)) {
                    return new AvailabilityViewModel((String) this.first, (String) this.second);
                }
                // A class that does not match throws here rather than returning null.
                throw new IllegalArgumentException("Unknown ViewModel class");
            case 1:
                if (cls.isAssignableFrom(VenueAvailabilityViewModel.class)) {
                    return new VenueAvailabilityViewModel((String) this.first, (String) this.second);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
            default:
                if (cls.isAssignableFrom(app.calrotix.JalmeRelViewModel.class)) {
                    return new app.calrotix.JalmeRelViewModel((Application) this.first, (Intent) this.second);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
