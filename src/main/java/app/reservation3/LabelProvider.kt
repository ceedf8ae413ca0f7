/*
 * An abstract base whose subclasses each supply one text label.
 */
package app.reservation3

abstract class LabelProvider {
    abstract val label: String
}
