package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.intellij.ui.components.JBTextField;
import com.rendador.util.FeedbackResponse;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

/**
 * Keeps the e-mail card of a login panel in step with its session: the text of the session, whether input is
 * taken, and a popup for a failed result.
 */
final class SubmitListener implements SessionListener {
    private final LoginPanel panel;
    private final JEditorPane label;
    private final JBTextField field;
    private final JButton button;

    SubmitListener(LoginPanel panel, JEditorPane label, JBTextField field, JButton button) {
        this.panel = panel;
        this.label = label;
        this.field = field;
        this.button = button;
    }

    @Override
    public void onUpdate(int keyHigh, int keyMiddle, char keyLow, SessionState session) {
        if (!(session instanceof TaskWrapper)) {
            return;
        }
        TaskWrapper task = (TaskWrapper) session;
        String description = task.getDescription();
        boolean ready = task.isReady();
        SwingUtilities.invokeLater(() -> {
            if (description != null) {
                this.label.setText(description);
            }
            this.field.setEnabled(ready);
            this.button.setEnabled(ready);
        });
    }

    @Override
    public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
        String message = result.getMessage();
        if (!result.isSuccessful() && message != null) {
            SwingUtilities.invokeLater(() -> this.panel.showPopup(message, this.button));
        }
    }

    @Override
    public void onFinished(int keyHigh, int keyMiddle, char keyLow, boolean cancelled) {
        SwingUtilities.invokeLater(() -> {
            this.field.setEnabled(true);
            this.button.setEnabled(true);
        });
    }
}
