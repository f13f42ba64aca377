// A small stand-in for the outside HTTP helper library com.zhy.http.okhttp, written from its callers.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Receives a request's result: parseNetworkResponse runs in the background, the others on the main thread. */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
