package com.quateno.admin;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * What a screen does around one request of the request layer (DataBase.GetRequest, PostRequest,
 * PutRequest): preexecute and postexecute run on the main thread, the rest in the background.
 */
public interface Callbacks {

    void preexecute(String url);

    void processResponse(HttpResponse response, String url);

    void postexecute(String url, int statusCode);

    HttpPost preparePostData(String url, HttpPost httpPost);
}
