package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.rendador.util.FeedbackResponse;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * A session of an {@link EapSubmitter}: it runs its work in the background and tells the submitter's listeners.
 */
public abstract class SessionState {
    protected final List<SessionListener> listeners;
    protected final List<SessionValidator> validators = new CopyOnWriteArrayList<>();

    protected SessionState(EapSubmitter parent) {
        this.listeners = parent.getListeners();
    }

    protected abstract void execute(FeedbackResult<FeedbackResponse> result);

    public abstract boolean isFinished(long key);

    public abstract void cancelTask(int keyHigh, int keyMiddle, char keyLow);

    abstract void fireUpdate(int keyHigh, int keyMiddle, char keyLow);

    public boolean isInactive(long key) {
        return this.isFinished(key);
    }

    protected Future<?> submit(int keyHigh, int keyMiddle, Callable<FeedbackResponse> work, char keyLow) {
        return AppExecutorUtil.getAppExecutorService().submit(() -> {
            FeedbackResult<FeedbackResponse> result;
            try {
                result = FeedbackResult.success(work.call());
            } catch (Exception e) {
                result = FeedbackResult.failure(e);
            }
            this.execute(result);
        });
    }
}
