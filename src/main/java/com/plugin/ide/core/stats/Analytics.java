package com.plugin.ide.core.stats;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects usage events in memory until they are flushed; nothing is sent anywhere.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private final List<Event> events = new ArrayList<>();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(EventType type, String value, FusInputEvent inputEvent) {
        events.add(new Event(type, value, inputEvent));
    }

    public synchronized void flush() {
        events.clear();
    }

    private static final class Event {
        private final EventType type;
        private final String value;
        private final FusInputEvent inputEvent;

        Event(EventType type, String value, FusInputEvent inputEvent) {
            this.type = type;
            this.value = value;
            this.inputEvent = inputEvent;
        }
    }
}
