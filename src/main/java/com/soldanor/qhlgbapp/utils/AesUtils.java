package com.soldanor.qhlgbapp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-byte key; the cipher text is returned as Base64 without line
 * breaks, so it can go into JSON and URLs as one line.
 */
public class AesUtils {

    private AesUtils() {
    }

    /**
     * Encrypts the UTF-8 bytes of plain. Returns null when plain is null or the key is not a
     * valid AES key.
     */
    public static String encrypt(String plain, byte[] key) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
