// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.net;

public interface ITaskListener<T extends ITask> {

    void onStarted(T task, Object uniqueSign);

    void onFail(T task, Object[] result);

    void onSuccess(T task, Object[] result);

    void onCanceled(T task, Object result);
}
