// Stand-in for io.fabric's HttpRequestFactory, written for this project from its callers.
package io.fabric.sdk.android.services.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Plain HTTP GET requests. */
public class HttpRequestFactory {

    /**
     * GETs the url with the query parameters (those with a null value left out) and answers the body;
     * an error status throws IOException.
     */
    public String get(String url, Map<String, String> queryParameters) throws IOException {
        final StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            if (parameter.getValue() == null) {
                continue;
            }
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
