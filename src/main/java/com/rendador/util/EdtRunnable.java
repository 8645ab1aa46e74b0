package com.rendador.util;

/** Runs a {@link Task} when the event thread gets to it. */
final class EdtRunnable implements Runnable {
    private final Task task;

    EdtRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
