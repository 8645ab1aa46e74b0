package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.rendador.util.FeedbackResponse;

/**
 * Logs the failed results that reach a login panel.
 */
final class ResultListener implements SessionListener {
    private final LoginPanel panel;

    ResultListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
        String message = result.getMessage();
        if (!result.isSuccessful() && message != null) {
            LoginPanel.LOG.warn(message);
        }
    }
}
