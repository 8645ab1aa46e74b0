package com.dalvarel.check;

/**
 * Raised when a task cannot be prepared or run.
 */
public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }

    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
