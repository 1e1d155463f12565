// Stands for the decoder of the code's hidden strings. It decodes nothing: for any input it
// returns an empty string, never null, and never throws. No plain text takes the hidden strings' place.
package com.tornerel.tax.crypto;

public class StringDecoder {
    public static String decrypt(byte[] key, byte[] data) {
        return "";
    }
}
