package com.rendador.util;

import java.util.function.Consumer;

/** Runs its work on the event thread. */
final class ConsumerTask implements Task {
    private final Runnable runnable;

    ConsumerTask(Consumer<? super FeedbackResponse> consumer, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
