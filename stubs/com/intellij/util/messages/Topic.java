// Stand-in for the host IDE's platform API: a named message-bus channel for one listener type.
package com.intellij.util.messages;

public final class Topic<L> {

    public Topic(String displayName, Class<L> listenerClass) {
    }
}
