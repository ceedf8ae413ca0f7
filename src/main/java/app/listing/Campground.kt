/*
 * Campground list entry whose title is its id, so it is null when id is.
 */
package app.listing

import app.campground.DataSource

data class Campground(val id: String?, val datasource: DataSource) : ListItem() {

    override val title: String?
        get() = id
}
