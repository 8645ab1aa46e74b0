package com.app.ide.core.tasks;

/**
 * The state of the thread that handles a session result.
 */
public final class TaskStatus {
    private final Thread thread;
    private final boolean interrupted;

    private TaskStatus(Thread thread) {
        this.thread = thread;
        this.interrupted = thread.isInterrupted();
    }

    public static TaskStatus current() {
        return new TaskStatus(Thread.currentThread());
    }
}
