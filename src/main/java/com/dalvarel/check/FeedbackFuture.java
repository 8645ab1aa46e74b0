package com.dalvarel.check;

import java.util.concurrent.CompletableFuture;

/** The user's answer to a confirmation a server asked for, and the address to use meanwhile. */
public class FeedbackFuture extends CompletableFuture<FeedbackReply> {
    private final String fallback;

    public FeedbackFuture(String fallback) {
        this.fallback = fallback;
    }

    public String getFallback() {
        return fallback;
    }
}
