/*
 * Same character XOR as StringDecoder.decode with the arguments in the opposite order: a counter
 * from seed, masked, is applied per character and the result is interned.
 */
package org.oblelor.lifeuser.moviedb;

public class TextCodec {
    public static String decode(int seed, String str) {
        char[] chars = str.toCharArray();

        int len = Integer.parseInt("0") != 0 ? 1 : chars.length;
        int mask = (4 << 5) - 1 ^ 0x20;

        for (int i = Integer.parseInt("0") != 0 ? 1 : 0; i != len; ++i) {
            chars[i] ^= seed++ & mask;
        }

        return String.valueOf(chars, 0, len).intern();
    }
}
