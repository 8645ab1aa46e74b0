package com.runtime.support.core;

/** The state that the running plug-in has set, if any. */
public final class RuntimeState {
    private static volatile RuntimeState current;

    public static RuntimeState current() {
        return current;
    }
}
