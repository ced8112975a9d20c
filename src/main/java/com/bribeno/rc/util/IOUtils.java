/*
 * Treats a null string and a zero-length string alike as empty; a string of spaces counts as
 * content.
 */
package com.bribeno.rc.util;

public class IOUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
