/*
 * Formats a source property as its name and value joined by " = ". For example, name width with
 * value 2 gives "width = 2".
 */
package app.style

import app.properties.SourceProperty

object PropertyValueFormatter : (SourceProperty) -> String {
    override fun invoke(propertyValue: SourceProperty): String =
        propertyValue.name + " = " + propertyValue.value
}
