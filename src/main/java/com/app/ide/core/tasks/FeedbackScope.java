package com.app.ide.core.tasks;

/**
 * The kind of feedback dialog; each names the {@link LoginContext} of the same name.
 */
public enum FeedbackScope {
    EAPContext,
    ManualLoginContext
}
