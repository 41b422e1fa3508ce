package com.quateno.admin.DataBase;

import android.content.Context;

import com.quateno.admin.Callbacks;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/** Sends the HttpPost that the callbacks' preparePostData filled, whatever it returns. */
public class PostRequest extends Request {

    public PostRequest(Callbacks callbacks, String url, Context context) {
        super(callbacks, url, context);
    }

    @Override
    HttpRequestBase prepare(String target) {
        HttpPost post = new HttpPost(target);
        callbacks.preparePostData(url, post);
        return post;
    }
}
