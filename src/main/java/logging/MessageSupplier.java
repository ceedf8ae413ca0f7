/*
 * Supplies a message string on demand through a single get call.
 */
package logging;

public interface MessageSupplier {
    String get();
}
