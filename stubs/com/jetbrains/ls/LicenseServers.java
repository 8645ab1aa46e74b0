// Stand-in for the licence-server client: there is no licence server here, so every request is refused.
package com.jetbrains.ls;

import com.dalvarel.check.DeniedException;
import com.dalvarel.check.FeedbackFuture;
import com.dalvarel.check.FeedbackSource;
import com.dalvarel.check.ServerRegistry;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.BiFunction;

public class LicenseServers implements ServerRegistry {
    @Override
    public <R> R request(String serverUrl, BiFunction<String, String, R> call,
                         BiFunction<R, Throwable, Boolean> accepted) throws DeniedException {
        throw refusal(serverUrl);
    }

    @Override
    public Future<String> token(String serverUrl) {
        return CompletableFuture.failedFuture(refusal(serverUrl));
    }

    @Override
    public FeedbackFuture report(String serverUrl, String title, String text, String url, FeedbackSource source) {
        FeedbackFuture future = new FeedbackFuture(null);
        future.completeExceptionally(refusal(serverUrl));
        return future;
    }

    // no server was reached, so there is nothing to forget
    @Override
    public void forget(String serverUrl) {
    }

    private static DeniedException refusal(String serverUrl) {
        return new DeniedException("No licence server here to answer " + serverUrl);
    }
}
