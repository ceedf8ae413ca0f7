/*
 * Campground event carrying a message. Its equality and hash behave like a data class with a fixed
 * isFavorite of false, so two instances are equal exactly when their messages are equal.
 */
package app.campground.ui2

public class RemoveFromFavoritesConfig(
    public val message: String
) : CampgroundEvent() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is RemoveFromFavoritesConfig) {
            if (this.message == other.message)
                return true
        }
        return false
    }

    public override fun hashCode(): Int = ((this.message.hashCode() * 31) + false.hashCode())
    public override fun toString(): String =
        "ConfigRemoveFromFavorites(message=" + this.message + ", isFavorite=false)"
}
