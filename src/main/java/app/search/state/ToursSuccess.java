/*
 * Result state carrying a list of tours. Equality and hash follow the list's contents, and
 * toString prints the state as Success.
 */
package app.search.state;

import java.util.ArrayList;

public final class ToursSuccess extends LoginNavigation {
    public final ArrayList tours;

    public ToursSuccess(ArrayList arrayList) {
        this.tours = arrayList;
    }

    public ToursSuccess(java.util.List list) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list are
        // not seen here.
        this(new ArrayList(list));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ToursSuccess)) {
                return false;
            }
            return this.tours.equals(((ToursSuccess) obj).tours);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.tours.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(tours=" + this.tours + ")";
    }
}
