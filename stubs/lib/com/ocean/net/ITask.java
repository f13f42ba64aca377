// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.net;

/** A piece of work whose progress is reported to ITaskListeners. */
public interface ITask {
}
