package com.app.ide.core.tasks;

/**
 * Checks the task status when a session gets a failed result.
 */
public interface SessionValidator {
    void validate(TaskStatus status);
}
