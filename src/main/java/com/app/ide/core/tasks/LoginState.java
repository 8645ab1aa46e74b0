package com.app.ide.core.tasks;

/**
 * Whether the user of a login service is logged in.
 */
public enum LoginState {
    LOGGED_OUT,
    LOGGED_IN
}
