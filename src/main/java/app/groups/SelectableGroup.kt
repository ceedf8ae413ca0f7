package app.groups

/** A row of the add-to-favorites sheet that can be checked: a favorites group. */
interface SelectableGroup {
    val id: String?
    var isSelected: Boolean
    val isFacility: Boolean get() = false
    val title: String? get() = null
    val image: Int? get() = null
}

/** A favorites group row, checked when the favorite is in it; [image] marks the default group. */
fun SelectableGroup(id: String?, isFacility: Boolean, isSelected: Boolean, title: String?, image: Int?): SelectableGroup =
    GroupChoice(id, isFacility, isSelected, title, image)

private data class GroupChoice(
    override val id: String?,
    override val isFacility: Boolean,
    override var isSelected: Boolean,
    override val title: String?,
    override val image: Int?,
) : SelectableGroup

/** A title row between the groups of the sheet. */
data class GroupHeader(override val title: String, override val id: String? = null, override var isSelected: Boolean = false) : SelectableGroup

/** The sheet's header row naming the favorite being added. */
fun FavoriteGroup(title: String): SelectableGroup = GroupHeader(title)
