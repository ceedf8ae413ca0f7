/*
 * Declares a single decode call that takes a coroutine continuation and returns an Object.
 */
package app.image.decode;

public interface Decoder {
    Object decode(kotlin.coroutines.Continuation continuation);
}
