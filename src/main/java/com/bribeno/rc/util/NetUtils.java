/*
 * Sends one HTTP POST over a fresh connection per call and reads the whole answer into a UTF-8
 * string. Callers tell a non-200 answer by the null return and a network failure by the
 * IOException.
 */
package com.bribeno.rc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class NetUtils {

    /**
     * POSTs body with the given headers. Returns the answer's body for status 200, un-gzipped when
     * it is gzip, and null for another status. I/O errors are thrown to the caller.
     */
    public static String post(String url, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is asked for, or the request body
            // cannot be written.
            conn.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Closing the stream here finishes the body before the status is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status waits for the answer; a 503, for example, returns null without
            // the body being read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // Only a gzip Content-Encoding is unwrapped; any other body is decoded as UTF-8 as it
            // came.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try (InputStream input = in) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1, so the whole answer is held in
                // memory.
                for (int n; (n = input.read(buffer)) != -1; ) {
                    result.write(buffer, 0, n);
                }
                return result.toString("UTF-8");
            }
        } finally {
            // Runs on every path, the null return and thrown I/O errors included.
            conn.disconnect();
        }
    }
}
