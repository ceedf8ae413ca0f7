/*
 * Pairs a view with a map of captured values, for use as a key or for debugging.
 */
package app.transition2;

import android.view.View;

import app.actions.StringHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final View view;
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            View view = transitionValues.view;
            // The view must be the same object, not merely an equal one, and the maps must be
            // equal.
            if (this.view == view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // For example, a values hash of 5 and a view hash of 2 give 5 + 62 = 67; equal objects
        // share a view, so their hashes match.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    public final String toString() {
        String result = StringHelpers.concat2("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n"
                + "    view = " + this.view + "\n", "    values:");
        // Keys are cast to String while iterating, so a non-String key throws ClassCastException
        // here.
        for (String str : (Set<String>) this.values.keySet()) {
            result = result + "    " + str + ": " + this.values.get(str) + "\n";
        }
        return result;
    }
}
