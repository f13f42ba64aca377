package com.jalrirex.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes messages on only while its owner is still referenced.
 */
public abstract class BasicHandler extends Handler {

    private final WeakReference<Object> owner;

    public BasicHandler(Object owner) {
        this.owner = new WeakReference<Object>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.get() != null) {
            basicHandleMessage(msg);
        }
    }

    protected abstract void basicHandleMessage(Message msg);
}
