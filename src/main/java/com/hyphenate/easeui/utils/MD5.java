package com.hyphenate.easeui.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as text, used to build the local keys of per-group member data
 * (encrypt2MD5(groupId + userId)).
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The MD5 of the UTF-8 bytes of value as 32 lowercase hex digits; null is treated as "".
     */
    public static String encrypt2MD5(String value) {
        String text = value == null ? "" : value;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The 16-byte digest gives 32 characters.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first. The mask drops sign extension: byte 0xAB (-85) >> 4 is -6,
                // and -6 & 0x0f is 10, which gives 'a'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
