/*
 * Turns a string into its MD5 digest as text; a missing algorithm is thrown to the caller as
 * NoSuchAlgorithmException.
 */
package com.bribeno.rc.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getMessageDigest(String s) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps a leading zero and prints a negative byte unsigned, so -1 gives ff and
            // the 16 bytes always make 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
