package com.quateno.admin.DataBase;

import android.content.Context;

import com.quateno.admin.PutCallbacks;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/** Sends what the callbacks' preparePutData returns; null sends nothing. */
public class PutRequest extends Request {

    public PutRequest(PutCallbacks callbacks, String url, Context context) {
        super(callbacks, url, context);
    }

    @Override
    HttpRequestBase prepare(String target) {
        return ((PutCallbacks) callbacks).preparePutData(url, new HttpPut(target));
    }
}
