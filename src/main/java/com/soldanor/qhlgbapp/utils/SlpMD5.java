/*
 * Hashes text with MD5 and returns the digest as lower-case hex built from the text's UTF-8 bytes;
 * a null text gives null.
 */
package com.soldanor.qhlgbapp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 check codes (password hashes): 32 lower-case hex digits of the UTF-8 bytes.
 */
public class SlpMD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private SlpMD5() {
    }

    public static String generateCheckCode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two hex digits, high nibble first, and the mask strips the
                // sign extension; for example, byte 0xA3 (-93) gives 'a' and then '3', so 16
                // digest bytes give 32 characters.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
