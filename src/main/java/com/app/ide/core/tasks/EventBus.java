package com.app.ide.core.tasks;

import org.jetbrains.annotations.Nullable;

/**
 * A login service whose results can also go to one callback.
 */
public interface EventBus extends LoginService {
    void setCallback(ResultCallback callback, long key);

    default void configure(int keyHigh, boolean retryable, @Nullable String name, int keyMiddle, char keyLow) {
        this.startFlow(keyHigh, retryable, name, keyMiddle, keyLow);
    }
}
