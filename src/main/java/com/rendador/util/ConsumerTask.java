package com.rendador.util;

import java.util.function.Consumer;

/** Runs its work on the event thread and keeps the consumer that the feedback response goes to. */
final class ConsumerTask implements Task {
    private final Consumer<? super FeedbackResponse> consumer;
    private final Runnable runnable;

    ConsumerTask(Consumer<? super FeedbackResponse> consumer, Runnable runnable) {
        this.consumer = consumer;
        this.runnable = runnable;
    }

    Consumer<? super FeedbackResponse> getConsumer() {
        return consumer;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
