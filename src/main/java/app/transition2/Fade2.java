/*
 * An empty final subclass, so it behaves exactly like VisibilityBase.
 */
package app.transition2;

public final class Fade2 extends VisibilityBase {
}
