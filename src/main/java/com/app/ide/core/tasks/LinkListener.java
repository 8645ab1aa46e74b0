package com.app.ide.core.tasks;

import com.intellij.ui.components.ActionLink;

import javax.swing.SwingUtilities;

/**
 * Shows the cancel link of a login panel while a session runs.
 */
final class LinkListener implements SessionListener {
    private final ActionLink link;

    LinkListener(LoginPanel panel, ActionLink link) {
        this.link = link;
    }

    @Override
    public void onUpdate(int keyHigh, int keyMiddle, char keyLow, SessionState session) {
        boolean running = !session.isFinished(0L);
        SwingUtilities.invokeLater(() -> this.link.setVisible(running));
    }

    @Override
    public void onFinished(int keyHigh, int keyMiddle, char keyLow, boolean cancelled) {
        SwingUtilities.invokeLater(() -> this.link.setVisible(false));
    }
}
