/*
 * Base of the photo list rows. The title stays null unless a subclass overrides it, as
 * CyraviaFooter and ListSpacer do not.
 */
package app.listing

abstract class ListItem {

    open val title: String?
        get() = null
}
