package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.rendador.util.FeedbackResponse;

import javax.swing.SwingUtilities;

/**
 * Finishes a manual login panel as soon as a session succeeds.
 */
final class ManualLoginListener implements SessionListener {
    private final LoginPanel panel;

    ManualLoginListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
        if (result.isSuccessful()) {
            SwingUtilities.invokeLater(this.panel.onFinished);
        }
    }
}
