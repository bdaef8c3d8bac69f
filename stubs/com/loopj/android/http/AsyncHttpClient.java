// Stand-in for the async HTTP client AsyncHttpClient: posts form fields over HttpURLConnection on
// a background thread and hands the text answer to the handler on the main looper.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AsyncHttpClient {

    private static final int TIMEOUT_MS = 10000;

    /** POST params to url as application/x-www-form-urlencoded; the answer goes to handler. */
    public void post(final String url, final RequestParams params, final TextHttpResponseHandler handler) {
        final byte[] body = ((params != null) ? params.encoded() : "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each request gets its own daemon thread, where the library runs requests on a shared
        // thread pool; being a daemon, it never keeps the JVM alive.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Header[] headers = null;
                String text = null;
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    status = connection.getResponseCode();
                    List<Header> headerList = new ArrayList<>();
                    for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                        if (field.getKey() == null) continue;
                        for (String value : field.getValue()) headerList.add(new BasicHeader(field.getKey(), value));
                    }
                    headers = headerList.toArray(new Header[0]);
                    InputStream in = (status >= 200 && status < 300) ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) text = read(in);
                    // A non-2xx status fails with an IOException holding code and reason, where
                    // the library passes an HttpResponseException.
                    if (status < 200 || status >= 300) error = new IOException(status + " " + connection.getResponseMessage());
                } catch (Exception t) {
                    error = t;
                } finally {
                    if (connection != null) connection.disconnect();
                }
                final int finalStatus = status;
                final Header[] finalHeaders = headers;
                final String finalText = text;
                final Throwable finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError == null) handler.onSuccess(finalStatus, finalHeaders, finalText);
                        else handler.onFailure(finalStatus, finalHeaders, finalText, finalError);
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        in.close();
        return new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
