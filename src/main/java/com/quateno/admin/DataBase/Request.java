package com.quateno.admin.DataBase;

import android.content.Context;
import android.os.AsyncTask;

import com.loopj.android.http.PersistentCookieStore;
import com.quateno.admin.Callbacks;
import com.quateno.admin.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * One request to the shop's REST API, started when constructed. The system property
 * "store.server" (like http://127.0.0.1:8080), when set, receives every request in place of the
 * URL's own host; the callbacks always get the URL as given.
 */
abstract class Request extends AsyncTask<Void, Void, Integer> {

    final Callbacks callbacks;
    final String url;
    final Context context;

    Request(Callbacks callbacks, String url, Context context) {
        this.callbacks = callbacks;
        this.url = url;
        this.context = context;
        execute();
    }

    /** The request to send to target, or null to send nothing. */
    abstract HttpRequestBase prepare(String target);

    static String target(String url) {
        String server = System.getProperty("store.server");
        if (server != null && !server.isEmpty()) {
            url = server + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        }
        return url.replace("|", "%7C").replace(" ", "%20");
    }

    @Override
    protected void onPreExecute() {
        callbacks.preexecute(url);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            HttpRequestBase request = prepare(target(url));
            if (request == null) {
                return 0;
            }
            DefaultHttpClient client = new DefaultHttpClient();
            client.setCookieStore(new PersistentCookieStore(context));
            HttpResponse response = client.execute(request);
            callbacks.processResponse(response, url);
            return response.getStatusLine().getStatusCode();
        } catch (Exception e) {
            Utils.log("request", url + ": " + e);
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        callbacks.postexecute(url, statusCode);
    }
}
