package com.app.ide.core.tasks;

/**
 * Hands each session that the login service announces on to the login panel.
 */
final class LoginListener implements SessionListener {
    private final LoginPanel panel;

    LoginListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onUpdate(int keyHigh, int keyMiddle, char keyLow, SessionState session) {
        if (session instanceof TaskWrapper) {
            this.panel.session = (TaskWrapper) session;
        } else if (session instanceof CredentialStore) {
            this.panel.store = (CredentialStore) session;
        }
    }
}
