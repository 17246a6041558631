/*
 * Performs blocking HTTP calls, so they must run off the UI thread. get and post each open a
 * connection, set 30-second timeouts and JSON headers, and send their request. Both then hand the
 * connection to readAnswer, which checks the status and reads the body. The connection is
 * disconnected in a finally block, whether the exchange succeeds or throws.
 */
package com.raldavan.apptask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP exchange with the event data service for the app's GET and POST tasks: the body of a
 * 2xx answer as a string, or an IOException for a failed connection or an error status.
 */
public class ServerConnection {

    /**
     * Timeouts are in milliseconds: 30000 gives 30 seconds each to connect and to wait for data.
     */
    static final int CONNECT_TIMEOUT = 30000;
    static final int READ_TIMEOUT = 30000;

    public static String get(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setUseCaches(false);
            return readAnswer(conn);
        } finally {
            conn.disconnect();
        }
    }

    /** Posts the JSON body as UTF-8. */
    public static String post(String address, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            // A null body is sent as an empty one. The bytes are computed first so that the fixed
            // length declared below matches exactly what is written.
            byte[] body = (json == null ? "" : json).getBytes("UTF-8");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            // Fixed-length streaming sends the length up front without buffering, so writing any
            // other number of bytes than body.length fails.
            conn.setFixedLengthStreamingMode(body.length);
            conn.setUseCaches(false);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
            return readAnswer(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static String readAnswer(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        // Any status outside 200–299, such as 404 or 500, throws instead of returning the error
        // body, so the tasks see a failure.
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " from " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so a '\n' is put back after each line. The final
                // trim removes the last newline and any surrounding whitespace, and an empty body
                // yields "".
                answer.append(line).append('\n');
            }
            return answer.toString().trim();
        } finally {
            in.close();
        }
    }
}
