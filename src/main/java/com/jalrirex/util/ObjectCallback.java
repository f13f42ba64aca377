/*
 * Callback that decodes the response body with Gson into the type argument of the subclass's
 * declared superclass.
 */
package com.jalrirex.util;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把应答体按子类声明的类型参数解析成对象
 */
public abstract class ObjectCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // Works only when the runtime class directly extends ObjectCallback with a concrete type,
        // for example new ObjectCallback<SingleResult<ConListData>>() {}. Otherwise the cast or
        // the index fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), type);
    }
}
