package com.dalvarel.check;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.function.BiFunction;

/** The licence servers a session talks to, each known by its address. */
public interface ServerRegistry {

    /**
     * Sends a request to the server through each route it has, until the answer is accepted;
     * the call gets the server's host and the route.
     */
    <R> R request(String serverUrl, BiFunction<String, String, R> call, BiFunction<R, Throwable, Boolean> accepted)
            throws IOException, DeniedException;

    Future<String> token(String serverUrl);

    FeedbackFuture report(String serverUrl, String title, String text, String url, FeedbackSource source);

    void forget(String serverUrl);
}
