/*
 * Renders a property as "name = value" text, using each part's string form.
 */
package app.map.layer

import app.map.property.SourceProperty

object PropertyFormatter : (SourceProperty) -> String {
    override fun invoke(propertyValue: SourceProperty): String = "${propertyValue.name} = ${propertyValue.value}"
}
