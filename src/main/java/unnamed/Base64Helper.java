/*
 * Converts strings to Base64 text and back, passing the bytes through ByteCodec on the way.
 * Encoding takes the string's bytes in a charset named by StringCrypto.decrypt, runs
 * ByteCodec.encode with mode 1, then Base64-encodes with flag 0 (Base64.DEFAULT, which wraps long
 * output with newlines). Decoding runs those steps in reverse order. Every method times itself
 * with System.currentTimeMillis and prints the elapsed milliseconds only when they exceed a fixed
 * constant.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Helper {

    /**
     * Decodes the value returned by StringCrypto.decrypt through decodeString and prints the
     * result, which prints "null" if the charset lookup fails.
     */
    public static void printSample(String[] args) {
        long start = System.currentTimeMillis();
        String encoded = StringCrypto.decrypt("");
        System.out.println(decodeString(encoded));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431651L) {
            System.out.println(cost + "");
        }
    }

    public static String encodeString(String input) {
        long start = System.currentTimeMillis();
        String result;
        try {
            // If the platform lacks this charset, getBytes throws UnsupportedEncodingException and
            // the method returns null; a null input throws NullPointerException here, which is not
            // caught.
            byte[] raw = input.getBytes(StringCrypto.decrypt(""));
            byte[] scrambled = scrambleBytes(raw);
            result = Base64.encodeToString(scrambled, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1736418431651L) {
                System.out.println(cost + "");
            }
            return null;
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431651L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String decodeString(String input) {
        long start = System.currentTimeMillis();
        String result;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and that is not
            // caught; only a charset failure below yields null.
            byte[] decoded = Base64.decode(input, 0);
            byte[] unscrambled = unscrambleBytes(decoded);
            // Must name the same charset as encodeString, or a round trip will not return the
            // original string.
            result = new String(unscrambled, StringCrypto.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1736418431651L) {
                System.out.println(cost + "");
            }
            return null;
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431651L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static byte[] scrambleBytes(byte[] original) {
        long start = System.currentTimeMillis();
        // The mode is fixed at 1, and ByteCodec.decode takes no mode, so a round trip relies on
        // decode undoing encode with mode 1.
        byte[] obfuscated = ByteCodec.encode(original, 1);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431651L) {
            System.out.println(cost + "");
        }
        return obfuscated;
    }

    public static byte[] unscrambleBytes(byte[] obfuscated) {
        long start = System.currentTimeMillis();
        byte[] restored = ByteCodec.decode(obfuscated);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431651L) {
            System.out.println(cost + "");
        }
        return restored;
    }
}
