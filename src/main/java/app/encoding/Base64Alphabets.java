package app.encoding;

import Ec.p_2;
import Ec.q_2;
import Ec.r_2;

import Xc.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each alphabet has 64 characters (26 + 26 + 10 + 2), in the order A–Z, a–z, 0–9, then two
 * symbols. A list index is the 6-bit value, so 'A' is 0, '0' is 52 and the first symbol is 62.
 */
public abstract class Base64Alphabets {
    public static final List standardAlphabetChars = q_2.g(new Iterable[]{new c_2('A', 'Z'), new c_2('a', 'z'),
            new c_2('0', '9'), (Iterable) q_2.g(new Character[]{'+', '/'})});
    public static final List urlSafeAlphabetChars = q_2.g(new Iterable[]{new c_2('A', 'Z'), new c_2('a', 'z'),
            new c_2('0', '9'), (Iterable) q_2.g(new Character[]{'-', '_'})});
    public static final byte[] standardAlphabetBytes;

    static {
        ArrayList standardChars = r_2.n((Iterable) standardAlphabetChars);
        ArrayList standardBytes = new ArrayList<>(r_2.m(standardChars, 10));
        for (Character character : (ArrayList<Character>) standardChars) {
            // All alphabet characters are ASCII, so narrowing to byte loses nothing.
            standardBytes.add(Byte.valueOf((byte) character.charValue()));
        }
        standardAlphabetBytes = p_2.j0(standardBytes);
        ArrayList urlSafeChars = r_2.n((Iterable) urlSafeAlphabetChars);
        ArrayList urlSafeBytes = new ArrayList<>(r_2.m(urlSafeChars, 10));
        for (Character character : (ArrayList<Character>) urlSafeChars) {
            urlSafeBytes.add(Byte.valueOf((byte) character.charValue()));
        }
        // the url-safe byte table is built but not kept
        p_2.j0(urlSafeBytes);
    }
}
