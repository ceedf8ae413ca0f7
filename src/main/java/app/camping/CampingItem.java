/*
 * Describes a camping option by its drawable icon, display name and type string.
 */
package app.camping;

public interface CampingItem {
    int getIcon();

    String getName();

    String getType();
}
