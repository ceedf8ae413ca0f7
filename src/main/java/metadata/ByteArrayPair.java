/*
 * Holds two byte arrays by reference, exactly as given, without copying them.
 */
package metadata;

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
