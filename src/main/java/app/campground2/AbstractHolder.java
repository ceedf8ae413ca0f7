/*
 * Abstract base type that declares no members or behavior.
 */
package app.campground2;

public abstract class AbstractHolder {
}
