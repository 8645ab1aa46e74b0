package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.rendador.util.FeedbackResponse;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a future with the first result that an event bus reports.
 */
public final class ResultCallback implements SessionListener {
    private final CompletableFuture<FeedbackResult<FeedbackResponse>> future;

    ResultCallback(CompletableFuture<FeedbackResult<FeedbackResponse>> future) {
        this.future = future;
    }

    @Override
    public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
        this.future.complete(result);
    }
}
