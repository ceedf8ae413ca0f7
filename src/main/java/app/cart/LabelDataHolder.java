/*
 * Wraps a single label string as a list view item.
 */
package app.cart;

import app.binding2.ViewItem;

public final class LabelDataHolder extends ViewItem {
   public final String label;

   public LabelDataHolder(String label) {
      this.label = label;
   }
}
