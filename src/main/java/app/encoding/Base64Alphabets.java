/*
 * Builds the two 64-symbol Base64 alphabets as lists of character ranges. Once, at class load, it
 * flattens the standard one into a byte table whose index is each symbol's 6-bit value.
 */
package app.encoding;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.CharRange;

import java.util.ArrayList;
import java.util.List;

public abstract class Base64Alphabets {
    /**
     * Order matters: flattening gives 'A'-'Z' at 0-25, 'a'-'z' at 26-51, '0'-'9' at 52-61, then
     * '+' at 62 and '/' at 63.
     */
    public static final List standardAlphabetChars = CollectionsKt.listOf(new Iterable[]{new CharRange('A', 'Z'), new CharRange('a', 'z'),
            new CharRange('0', '9'), (Iterable) CollectionsKt.listOf(new Character[]{'+', '/'})});
    public static final List urlSafeAlphabetChars = CollectionsKt.listOf(new Iterable[]{new CharRange('A', 'Z'), new CharRange('a', 'z'),
            new CharRange('0', '9'), (Iterable) CollectionsKt.listOf(new Character[]{'-', '_'})});
    public static final byte[] standardAlphabetBytes;

    static {
        // Every alphabet character is ASCII, so the (byte) cast keeps its code unchanged. The byte
        // list is presized to the flattened list's size of 64.
        ArrayList standardChars = (ArrayList) CollectionsKt.flatten((Iterable) standardAlphabetChars);
        ArrayList standardBytes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(standardChars, 10));
        for (Character character : (ArrayList<Character>) standardChars) {
            standardBytes.add(Byte.valueOf((byte) character.charValue()));
        }
        standardAlphabetBytes = CollectionsKt.toByteArray(standardBytes);
        ArrayList urlSafeChars = (ArrayList) CollectionsKt.flatten((Iterable) urlSafeAlphabetChars);
        ArrayList urlSafeBytes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(urlSafeChars, 10));
        for (Character character : (ArrayList<Character>) urlSafeChars) {
            urlSafeBytes.add(Byte.valueOf((byte) character.charValue()));
        }
        // the url-safe byte table is built but not kept
        CollectionsKt.toByteArray(urlSafeBytes);
    }
}
