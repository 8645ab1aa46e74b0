package com.app.ide.core.tasks;

import com.intellij.ui.components.JBTextField;

import javax.swing.SwingUtilities;

/**
 * Empties the e-mail field of a login panel when its session ends.
 */
final class FieldListener implements SessionListener {
    private final JBTextField field;

    FieldListener(LoginPanel panel, JBTextField field) {
        this.field = field;
    }

    @Override
    public void onFinished(int keyHigh, int keyMiddle, char keyLow, boolean cancelled) {
        SwingUtilities.invokeLater(() -> this.field.setText(""));
    }
}
