package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.rendador.util.FeedbackResponse;

/**
 * Told about the sessions of an event bus: each result, the end of a session, and a changed session.
 */
public interface SessionListener {
    default void onResult(long key, FeedbackResult<FeedbackResponse> result) {
    }

    default void onFinished(int keyHigh, int keyMiddle, char keyLow, boolean cancelled) {
    }

    default void onUpdate(int keyHigh, int keyMiddle, char keyLow, SessionState session) {
    }
}
