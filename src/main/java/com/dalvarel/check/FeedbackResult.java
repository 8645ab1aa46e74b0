package com.dalvarel.check;

import org.jetbrains.annotations.Nullable;

/**
 * The result of a task: a value, an error or a cancellation.
 */
public final class FeedbackResult<T> {
    @Nullable
    private final T value;
    @Nullable
    private final Throwable error;
    private final boolean cancelled;

    private FeedbackResult(@Nullable T value, @Nullable Throwable error, boolean cancelled) {
        this.value = value;
        this.error = error;
        this.cancelled = cancelled;
    }

    public static <T> FeedbackResult<T> success(@Nullable T value) {
        return new FeedbackResult<>(value, null, false);
    }

    public static <T> FeedbackResult<T> failure(Throwable error) {
        return new FeedbackResult<>(null, error, false);
    }

    public static <T> FeedbackResult<T> cancelled() {
        return new FeedbackResult<>(null, null, true);
    }

    public boolean isSuccessful() {
        return error == null && !cancelled;
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    @Nullable
    public T getValue() {
        return value;
    }

    @Nullable
    public String getMessage() {
        return error != null ? error.getMessage() : null;
    }
}
