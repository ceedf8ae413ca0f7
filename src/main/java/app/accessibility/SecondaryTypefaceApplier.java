/*
 * Receives a loaded typeface and installs it on a CampgroundUiEvent. Index 0 fills the italic slot
 * and any other index fills the bold-italic slot. Each delivery flags that slot's FontCallback
 * dirty if one is present. It then swaps in the typeface and calls refreshLayout(false) only when
 * it is a different instance from the stored one.
 */
package app.accessibility;

import android.graphics.Typeface;

public final class SecondaryTypefaceApplier implements fonts.TypefaceListener {
    public final int index;
    public final CampgroundUiEvent view;

    public SecondaryTypefaceApplier(CampgroundUiEvent campgroundUiEvent, int i) {
        this.index = i;
        this.view = campgroundUiEvent;
    }

    @Override // fonts.TypefaceListener
    public final void onTypefaceLoaded(Typeface typeface) {
        switch (this.index) {
            case 0:
                CampgroundUiEvent campgroundUiEvent = this.view;
                fonts.FontCallback callback = campgroundUiEvent.italicLoadState;
                if (callback != null) {
                    callback.dirty = true;
                }
                // Reference comparison means a repeat delivery of the same Typeface object leaves
                // the layout untouched, while the dirty flag above is still set.
                if (campgroundUiEvent.italicTypeface != typeface) {
                    campgroundUiEvent.italicTypeface = typeface;
                    campgroundUiEvent.refreshLayout(false);
                    return;
                }
                return;
            default:
                CampgroundUiEvent campgroundUiEvent2 = this.view;
                fonts.FontCallback callback2 = campgroundUiEvent2.boldItalicLoadState;
                if (callback2 != null) {
                    callback2.dirty = true;
                }
                if (campgroundUiEvent2.boldItalicTypeface != typeface) {
                    campgroundUiEvent2.boldItalicTypeface = typeface;
                    campgroundUiEvent2.refreshLayout(false);
                    return;
                }
                return;
        }
    }
}
