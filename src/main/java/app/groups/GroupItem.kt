/*
 * Selectable group entry whose SelectableGroup id is its groupId; isSelected is mutable, and
 * selected and toString read its current value.
 */
package app.groups

data class GroupItem(val groupId: String,
                     val groupName: String,
                     val imageUrl: String?,
                     override var isSelected: Boolean) : SelectableGroup {
    override val id: String
        get() = groupId

    val selected: Boolean get() = isSelected

    override fun toString(): String =
        "Group(id=$groupId, name=$groupName, imageUrl=$imageUrl, isSelected=$isSelected)"
}
