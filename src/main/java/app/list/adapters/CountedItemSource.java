/*
 * Exposes an item count and lookup by index, as a list-like source.
 */
package app.list.adapters;

public interface CountedItemSource {
    int getCount();

    Object getItem(int index);
}
