// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.net;

public interface NetCallBack {

    void onSuccess(Object... obj);

    void onError(Object... obj);
}
