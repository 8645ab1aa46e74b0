package com.rendador.util;

import org.jetbrains.annotations.Nullable;

/** The answer to a feedback or login request, with its content. */
public final class FeedbackResponse {
    @Nullable
    private final String content;

    public FeedbackResponse(@Nullable String content) {
        this.content = content;
    }

    @Nullable
    public String getContent() {
        return content;
    }
}
