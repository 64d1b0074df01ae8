/*
 * Converts bytes to single-line Base64 text and back, reporting malformed text as an IOException.
 */
package com.zentafen.android.networklib.identity;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 text of stored bytes.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Base64.decode signals bad characters or padding with IllegalArgumentException;
            // wrapping it lets callers catch it as an I/O failure.
            throw new IOException(e);
        }
    }
}
