/*
 * Base for list entries; getTitle defaults to null, and the subclasses shown keep that default.
 */
package app.listing;

public abstract class ListItem {

    public String getTitle() {
        return null;
    }
}
