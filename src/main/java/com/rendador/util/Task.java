package com.rendador.util;

/** A piece of work that {@link NotificationHelper#runOnEdt} runs on the event thread. */
public interface Task {
    void run();
}
