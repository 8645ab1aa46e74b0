// Stand-in for the host IDE's platform API: one connection through which listeners subscribe to a message bus.
package com.intellij.util.messages;

public class MessageBusConnection {
    private final MessageBus bus;

    MessageBusConnection(MessageBus bus) {
        this.bus = bus;
    }

    public <L> void subscribe(Topic<L> topic, L handler) {
        bus.subscribe(topic, handler);
    }

    /** Leaves the bus; as it keeps no listeners, there is nothing to remove. */
    public void disconnect() {
    }
}
