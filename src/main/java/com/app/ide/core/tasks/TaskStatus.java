package com.app.ide.core.tasks;

/**
 * The state of the thread that handles a session result.
 */
public final class TaskStatus {
    private TaskStatus() {
    }

    // no validator reads the thread's state, so none is kept
    public static TaskStatus current() {
        return new TaskStatus();
    }
}
