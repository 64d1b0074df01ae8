/*
 * Builds an authorization header value by AES-encrypting a "username:password" pair under a key
 * taken from a Base64 string. buildAuthorization draws a fresh 16-byte IV from randomIv and passes
 * it with the key to encrypt, which derives the AES key through getKeyBytes. It then appends the
 * IV to the ciphertext and wraps the result in two layers of Base64 behind a prefix chosen by
 * getAuthPrefix. Errors are not thrown to the caller: they are logged and turned into the prefix
 * followed by a fixed failure text.
 */
package com.zentafen.android.networklib.identity;

import android.util.Base64;

import com.zentafen.android.networklib.display.NotificationFlags;
import com.zentafen.android.networklib.logging.NetworkLogger;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AuthHeaderBuilder {
    /**
     * Log tag passed to each NetworkLogger.error call in this class.
     */
    public static final String TAG = "f";

    public static String buildAuthorization(String username, String password, String key) {
        String authorization = username + ":" + password;
        byte[] iv = randomIv();
        byte[] encryptedBytes = encrypt(authorization, key, iv);
        String secondaryAuthorization;
        if (encryptedBytes != null) {
            // Ciphertext comes first and the IV last, so a reader must take the final 16 bytes as
            // the IV. Example: "alice:pw" is 8 UTF-8 bytes, PKCS5 pads it to one 16-byte block,
            // and with the IV the buffer is 32 bytes.
            byte[] encBytes = new byte[encryptedBytes.length + iv.length];
            System.arraycopy(encryptedBytes, 0, encBytes, 0, encryptedBytes.length);
            System.arraycopy(iv, 0, encBytes, encryptedBytes.length, iv.length);
            // Flag 2 is Base64.NO_WRAP, so no line breaks enter the header; the 32-byte example
            // gives 44 characters after "3:".
            authorization = "3:" + Base64.encodeToString(encBytes, 2);
            try {
                // The whole "3:..." string is Base64-encoded again before the prefix and a space
                // are put in front of it.
                authorization = getAuthPrefix() + " " + Base64.encodeToString(authorization.getBytes("UTF-8"), 2);
            } catch (Exception e) {
                NetworkLogger.error(TAG, "secondaryAuthorization is null - since encBytes is null");
                authorization = getAuthPrefix() + " encryption failed 1";
            }

            secondaryAuthorization = authorization;
        } else {
            NetworkLogger.error(TAG, "secondaryAuthorization is null - since encryptedBytes is null");
            secondaryAuthorization = getAuthPrefix() + " encryption failed 2";
        }

        return secondaryAuthorization;
    }

    private static String getAuthPrefix() {
        // Picks one of two prefix strings depending on whether NotificationFlags reports a debug
        // environment.
        return NotificationFlags.isDebugEnvironment() ? "CLIENT_ID_PLACEHOLDER_26" : "CLIENT_ID_PLACEHOLDER_6";
    }

    private static byte[] randomIv() {
        SecureRandom r = new SecureRandom();
        byte[] bytes = new byte[16];
        r.nextBytes(bytes);
        return bytes;
    }

    private static byte[] getKeyBytes(String str) {
        try {
            // Skips the first five decoded bytes and copies up to 32 after them into a 32-byte
            // AES-256 key, so a 48-byte decoded string yields bytes 5 to 36. Any exception in
            // decoding or copying is logged and null is returned, which then makes encrypt fail.
            byte[] decodedBytes = Base64.decode(str, 2);
            byte[] encodedKey = new byte[32];
            System.arraycopy(decodedBytes, 5, encodedKey, 0, Math.min(decodedBytes.length, encodedKey.length));
            return encodedKey;
        } catch (Exception e) {
            NetworkLogger.error(TAG, "getKeyBytes failed: " + e.getMessage());
            return null;
        }
    }

    private static byte[] encrypt(String str, String key, byte[] ivAry) {
        byte[] encBytes = null;

        try {
            byte[] strBytes = str.getBytes("UTF-8");
            byte[] keyBytes = getKeyBytes(key);
            IvParameterSpec iv = new IvParameterSpec(ivAry);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A null key from getKeyBytes makes SecretKeySpec throw, so the catch below leaves
            // encBytes null and buildAuthorization takes its failure branch; mode 1 is
            // Cipher.ENCRYPT_MODE.
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(1, skeySpec, iv);
            encBytes = cipher.doFinal(strBytes);
        } catch (Exception e) {
            NetworkLogger.error(TAG, "encrypt failed: " + e.getMessage());
        }

        return encBytes;
    }
}
