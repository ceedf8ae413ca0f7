/*
 * Stateless event with one shared INSTANCE; any object of this class equals any other, and the
 * fixed hashCode keeps hashing consistent with that.
 */
package app.passes;

public final class StartLoadingActivePasses implements PassListEvent {
    public static final StartLoadingActivePasses INSTANCE = new StartLoadingActivePasses();

    @Override
    public final String toString() {
        return "StartLoadingActivePasses";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == ((Object) other)) {
            return true;
        } else {
            return other instanceof StartLoadingActivePasses;
        }
    }

    @Override
    public final int hashCode() {
        return 1565206133;
    }
}
