package com.app.ide.core.tasks;

import javax.swing.Box;
import javax.swing.SwingUtilities;

/**
 * Shows the waiting row (with its skip link) of a login panel while a session runs.
 */
final class BoxListener implements SessionListener {
    private final Box box;

    BoxListener(LoginPanel panel, Box box) {
        this.box = box;
    }

    @Override
    public void onUpdate(int keyHigh, int keyMiddle, char keyLow, SessionState session) {
        boolean running = !session.isFinished(0L);
        SwingUtilities.invokeLater(() -> this.box.setVisible(running));
    }

    @Override
    public void onFinished(int keyHigh, int keyMiddle, char keyLow, boolean cancelled) {
        SwingUtilities.invokeLater(() -> this.box.setVisible(false));
    }
}
