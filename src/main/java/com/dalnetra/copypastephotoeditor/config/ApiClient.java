package com.dalnetra.copypastephotoeditor.config;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests to the catalogue server ("more apps"). sendRequest blocks, so callers run it on a
 * background thread.
 */
public class ApiClient
{
    /**
     * Base address of the catalogue server: a request goes to baseUrl + path, and the app icons
     * are read from baseUrl + "images/". The setting is the system property catalogue.baseUrl; runs
     * and tests point it at a server on this machine (the stand-in stubs/catalogue/CatalogueServer),
     * e.g. "http://localhost:8089/".
     */
    public static String baseUrl = System.getProperty("catalogue.baseUrl", "http://appcatalog.example/diversity2/");

    /**
     * Applies to connecting and to each read alike. A stalled server ends the request after 15000
     * ms in either phase.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Sends params as the form body of a POST, or as the query of a GET, to baseUrl + path, and
     * hands the answer's status code and body to l.onItemAction. When no answer comes (no network,
     * no server) or its status is not a success (2xx), it is logged and l is not called.
     */
    public static void sendRequest(String params, String path, boolean post, ActionListener l)
    {
        HttpURLConnection connection = null;
        try
        {
            String address = baseUrl + path;
            // A GET with empty params gets no trailing "?".
            if (!post && params.length() > 0)
            {
                address += "?" + params;
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (post)
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                // params must already be form-encoded; they are sent as given, as UTF-8 bytes.
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 200 to 299 give 2 and pass, while 304
            // gives 3 and is only logged.
            if (code / 100 != 2)
            {
                Log.e("ApiClient", "Answer " + code + " from " + baseUrl + path);
                return;
            }
            // l runs on the calling thread. An IOException while reading the body is logged like a
            // failed connection, and l is then not called.
            l.onItemAction(code, readText(connection.getInputStream()));
        }
        catch (IOException e)
        {
            Log.e("ApiClient", "No answer from " + baseUrl + path, e);
        }
        finally
        {
            if (connection != null)
            {
                // Runs on every path, including the early return for a non-2xx code.
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    private static String readText(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Read in 8 KB chunks; the whole body is held in memory before it is decoded.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, count);
            }
            // Decoding once, after the last chunk, keeps a multi-byte UTF-8 character that spans
            // two chunks intact.
            return bytes.toString("UTF-8");
        }
        finally
        {
            in.close();
        }
    }
}
