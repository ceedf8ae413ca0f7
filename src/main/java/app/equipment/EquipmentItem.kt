/*
 * Holds an equipment entry whose value equality covers icon, title and type. Title just returns
 * name, so two items with the same name, icon and type are equal and hash alike.
 */
package app.equipment

class EquipmentItem(
    val name: String?,
    val icon: Int?,
    val type: String? = null
) {
    val title: String? get() = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EquipmentItem) return false
        return icon == other.icon && title == other.title && type == other.type
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and are folded in with the factor 31, covering the same three
        // fields that equals compares.
        var result = icon?.hashCode() ?: 0
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "EquipmentItem(icon=$icon, title=$title, type=$type)"
}
