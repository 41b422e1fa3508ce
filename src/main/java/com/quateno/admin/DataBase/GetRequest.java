package com.quateno.admin.DataBase;

import android.content.Context;

import com.quateno.admin.Callbacks;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class GetRequest extends Request {

    public GetRequest(Callbacks callbacks, String url, Context context) {
        super(callbacks, url, context);
    }

    @Override
    HttpRequestBase prepare(String target) {
        return new HttpGet(target);
    }
}
