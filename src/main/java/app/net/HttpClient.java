/*
 * Wraps one shared OkHttpClient and runs blocking GET or form POST calls built from a string map.
 * Both methods skip null entries and return the raw Response without reading it, so callers must
 * call them off the main thread.
 */
package app.net;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {

    public OkHttpClient client;

    public HttpClient() {
        client = new OkHttpClient();
    }

    /**
     * Single shared instance used by GetTask and PostTask, so all requests reuse one OkHttpClient.
     */
    public static final HttpClient INSTANCE = new HttpClient();

    public Response post(String url, LinkedHashMap<String, String> params) throws
            IOException {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Entries with a null value are left out entirely. For example, {a=1, b=null}
                // sends only a=1.
                if (value != null) {
                    builder.add(key, value);
                }
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build()).build();
        // execute() blocks until the response headers arrive; the caller reads and parses the
        // body.
        return client.newCall(request).execute();
    }

    public Response get(String url, LinkedHashMap<String, String> params) throws
            IOException {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    // Keys and values are URL-encoded by HttpUrl and appended in the map's
                    // iteration order.
                    httpBuilder.addQueryParameter(key, value);
                }
            }
        }
        Request request = new Request.Builder()
                .url(httpBuilder.build())
                .get().build();
        return client.newCall(request).execute();
    }
}
