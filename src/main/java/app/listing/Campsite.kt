/*
 * Campsite list entry with name, loop and availability label; its title is the id, not the name.
 */
package app.listing

import app.campground.DataSource

data class Campsite(
    val id: String?,
    val name: String?,
    val loop: String?,
    val datasource: DataSource,
    val availabilityLabel: String?
) : ListItem() {

    override val title: String?
        get() = id
}
