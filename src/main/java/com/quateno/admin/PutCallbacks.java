package com.quateno.admin;

import org.apache.http.client.methods.HttpPut;

public interface PutCallbacks extends Callbacks {

    HttpPut preparePutData(String url, HttpPut httpPut);
}
