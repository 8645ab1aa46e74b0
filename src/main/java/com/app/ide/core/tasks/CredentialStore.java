package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.rendador.util.FeedbackResponse;

/**
 * A session that lasts until it is cleared.
 */
final class CredentialStore extends SessionState {
    private volatile boolean cleared;

    CredentialStore(EapSubmitter parent) {
        super(parent);
    }

    void clear(int keyHigh, int keyMiddle, char keyLow) {
        this.cleared = true;
        this.fireUpdate(keyHigh, keyMiddle, keyLow);
    }

    @Override
    protected void execute(FeedbackResult<FeedbackResponse> result) {
        this.listeners.forEach(listener -> listener.onResult(0L, result));
    }

    @Override
    public boolean isFinished(long key) {
        return this.cleared;
    }

    @Override
    public void cancelTask(int keyHigh, int keyMiddle, char keyLow) {
        this.clear(keyHigh, keyMiddle, keyLow);
    }

    @Override
    void fireUpdate(int keyHigh, int keyMiddle, char keyLow) {
        this.listeners.forEach(listener -> listener.onUpdate(keyHigh, keyMiddle, keyLow, this));
    }
}
