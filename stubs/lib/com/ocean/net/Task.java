// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its work in run() (on whatever thread runs it) and reports to its listeners:
 * onStarted, then onSuccess with the work's result, or onFail with the exception.
 */
public abstract class Task implements ITask, Runnable {

    private final List<ITaskListener<ITask>> listeners = new ArrayList<ITaskListener<ITask>>();

    public void addListener(ITaskListener<ITask> listener) {
        listeners.add(listener);
    }

    /** The work; its return value goes to onSuccess. */
    protected abstract Object[] doTask() throws Exception;

    @Override
    public void run() {
        for (ITaskListener<ITask> listener : listeners) listener.onStarted(this, this);
        Object[] result;
        try {
            result = doTask();
        } catch (Exception e) {
            for (ITaskListener<ITask> listener : listeners) listener.onFail(this, new Object[]{e});
            return;
        }
        for (ITaskListener<ITask> listener : listeners) listener.onSuccess(this, result);
    }
}
