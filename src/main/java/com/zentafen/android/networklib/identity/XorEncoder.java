/*
 * Reversibly scrambles strings by XORing each 4-byte big-endian block of their bytes with the
 * constant from getKey. encode pads with '?' to whole blocks, and decode XORs again and cuts the
 * padding off.
 */
package com.zentafen.android.networklib.identity;

import java.io.ByteArrayInputStream;

public class XorEncoder {

    /**
     * encode this string locally
     */
    public static String encode(String str) {
        if (str != null) {
            StringBuilder buffer = new StringBuilder(str);
            // Padding counts chars, not bytes. "abcde" gets three '?' and becomes "abcde???",
            // which is 8 bytes and two blocks when each char takes one byte in the default
            // charset.
            if (buffer.length() % 4 != 0) {
                int peek = buffer.length() % 4;
                for (int i = 0; i < 4 - peek; i++) {
                    buffer.append("?");
                }
            }
            byte[] bytes = null;

            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(buffer.toString().getBytes());
                bytes = new byte[stream.available()];
                stream.read(bytes, 0, stream.available());

                // The key fits in 16 bits, so only the third byte (XOR 0x01) and fourth byte (XOR
                // 0x5a) of each block change.
                for (int i = 0; i < bytes.length; i += 4) {
                    int chunk = readInt(bytes, i);
                    int encr = getKey();
                    writeInt(bytes, i, chunk ^ encr);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            str = new String(bytes);
        }
        return str;
    }

    /**
     * decode an encoded string locally
     */
    public static String decode(String str) {
        byte[] bytes = null;
        if (str != null) {
            try {
                bytes = str.getBytes();

                // XOR with the same key undoes encode block by block; readInt stays in bounds only
                // when the byte length is a multiple of four.
                for (int i = 0; i < bytes.length; i += 4) {
                    int chunk = readInt(bytes, i);
                    int encc = getKey();
                    writeInt(bytes, i, chunk ^ encc);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            str = new String(bytes);
            // Cuts at the first '?' after index 0, which strips the padding but also drops any
            // text from a '?' in the original string onward.
            int pos = str.indexOf("?");
            if (pos > 0) str = str.substring(0, pos);
        }
        return str;
    }

    /**
     * Writes value big-endian into four bytes starting at index; readInt reads them back the same
     * way.
     */
    public static void writeInt(byte[] buffer, int index, int value) {
        buffer[index] = (byte) (value >> 24);
        buffer[index + 1] = (byte) (value >> 16);
        buffer[index + 2] = (byte) (value >> 8);
        buffer[index + 3] = (byte) value;
    }

    public static int readInt(byte[] buffer, int index) {
        return ((buffer[index] & 0xff) << 24) |
                ((buffer[index + 1] & 0xff) << 16) |
                ((buffer[index + 2] & 0xff) << 8) |
                (buffer[index + 3] & 0xff);
    }

    public static int getKey() {

        // encode and decode both call this, so the same constant serves both directions.
        return 0x15a;
    }
}
