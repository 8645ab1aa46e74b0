package com.dalvarel.client.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group of listeners that are told when the group starts. {@link #COMPLETED} is started when a
 * licence check has finished.
 */
public class NotificationGroup {
    public static final NotificationGroup COMPLETED = new NotificationGroup();

    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void start() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
