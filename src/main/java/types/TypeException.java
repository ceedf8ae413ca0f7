/*
 * A checked exception that carries only a message.
 */
package types;

public final class TypeException extends Exception {
    public TypeException(String message) {
        super(message);
    }
}
