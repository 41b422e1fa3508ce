/*
 * Checks that a GetRequest, started just by constructing it, fetches its URL from the local shop
 * server and calls the Callbacks in the order preexecute, processResponse, postexecute. Each
 * callback adds one line to a list, which the test polls through waitFor.
 */
package com.quateno.admin.DataBase;

import com.quateno.admin.Callbacks;
import com.quateno.admin.ShopTest;
import com.quateno.admin.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestTest extends ShopTest {

    private final List<String> calls = new ArrayList<>();

    private final Callbacks callbacks = new Callbacks() {
        public void preexecute(String url) { calls.add("pre " + url); }
        public void processResponse(HttpResponse response, String url) {
            try {
                calls.add("response " + Utils.convertInputStreamToString(response.getEntity().getContent()));
            } catch (Exception e) { calls.add(e.toString()); }
        }
        public void postexecute(String url, int statusCode) { calls.add("post " + statusCode + " " + url); }
        public HttpPost preparePostData(String url, HttpPost httpPost) { return null; }
    };

    @Test
    public void requestReachesTheStandInAndCallbacksRunInOrder() throws Exception {
        String url = "https://store.example/store/api/v4/attribute-key/?format=json&fields=n|f&kgp__gcats__in=20";
        new GetRequest(callbacks, url, RuntimeEnvironment.getApplication());
        // The request answers in the background, so three recorded lines mean every callback has
        // run.
        waitFor(() -> calls.size() == 3);
        assertEquals("pre " + url, calls.get(0));
        // The body must be the attribute-key answer: a count of 1 and an entry containing Size.
        assertTrue(calls.get(1), calls.get(1).startsWith("response {\"count\":1,") && calls.get(1).contains("Size"));
        assertEquals("post 200 " + url, calls.get(2));
    }
}
