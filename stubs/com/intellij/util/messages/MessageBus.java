// Stand-in for the host IDE's platform API: the application's message bus that keeps subscribed listeners.
package com.intellij.util.messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBus {
    private final Map<Topic<?>, List<Object>> listeners = new HashMap<>();

    public MessageBusConnection connect() {
        return new MessageBusConnection(this);
    }

    synchronized <L> void subscribe(Topic<L> topic, L listener) {
        listeners.computeIfAbsent(topic, t -> new ArrayList<>()).add(listener);
    }

    public synchronized <L> List<L> getListeners(Topic<L> topic) {
        List<L> result = new ArrayList<>();
        for (Object listener : listeners.getOrDefault(topic, List.of())) {
            result.add(topic.getListenerClass().cast(listener));
        }
        return result;
    }
}
