/*
 * Receives a loaded typeface and installs it on a CampgroundUiEvent. Index 0 fills the regular
 * slot and any other index fills the bold slot. Each delivery marks that slot's FontCallback dirty
 * when one is set. It then stores the typeface and calls refreshLayout(false) only when the
 * typeface differs by reference from the current one.
 */
package app.accessibility;

import android.graphics.Typeface;

public final class PrimaryTypefaceApplier implements fonts.TypefaceListener {
    public final int index;
    public final CampgroundUiEvent view;

    public PrimaryTypefaceApplier(CampgroundUiEvent campgroundUiEvent, int i) {
        this.index = i;
        this.view = campgroundUiEvent;
    }

    @Override // fonts.TypefaceListener
    public final void onTypefaceLoaded(Typeface typeface) {
        switch (this.index) {
            case 0:
                CampgroundUiEvent campgroundUiEvent = this.view;
                fonts.FontCallback callback = campgroundUiEvent.regularLoadState;
                if (callback != null) {
                    callback.dirty = true;
                }
                // Compared with != on references, so delivering the same Typeface instance again
                // skips the relayout, though the dirty flag above is still set.
                if (campgroundUiEvent.regularTypeface != typeface) {
                    campgroundUiEvent.regularTypeface = typeface;
                    campgroundUiEvent.refreshLayout(false);
                    return;
                }
                return;
            default:
                CampgroundUiEvent campgroundUiEvent2 = this.view;
                fonts.FontCallback callback2 = campgroundUiEvent2.boldLoadState;
                if (callback2 != null) {
                    callback2.dirty = true;
                }
                if (campgroundUiEvent2.boldTypeface != typeface) {
                    campgroundUiEvent2.boldTypeface = typeface;
                    campgroundUiEvent2.refreshLayout(false);
                    return;
                }
                return;
        }
    }
}
