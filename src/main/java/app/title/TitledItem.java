/*
 * Contract for items that expose their title as styled Spanned text.
 */
package app.title;

import android.text.Spanned;

public interface TitledItem {
    Spanned getTitle();
}
