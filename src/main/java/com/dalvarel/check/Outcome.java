package com.dalvarel.check;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

/**
 * The source of a task: it describes the task and prepares the work to run for a given input.
 */
public interface Outcome<T> {
    @Nullable
    String getDescription();

    boolean isReady();

    Callable<T> prepare(String param) throws TaskException;
}
