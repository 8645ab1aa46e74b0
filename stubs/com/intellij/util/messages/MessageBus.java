// Stand-in for the host IDE's platform API: the application's message bus; nothing here publishes, so subscribed listeners are not kept.
package com.intellij.util.messages;

public class MessageBus {

    public MessageBusConnection connect() {
        return new MessageBusConnection(this);
    }

    <L> void subscribe(Topic<L> topic, L listener) {
    }
}
