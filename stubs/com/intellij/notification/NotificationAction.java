// Stand-in for the host IDE's platform API: a link shown under a notification that runs an action.
package com.intellij.notification;

import java.util.function.Supplier;

public abstract class NotificationAction {
    private final Supplier<String> text;

    protected NotificationAction(Supplier<String> text) {
        this.text = text;
    }

    public String getText() {
        return text.get();
    }

    public abstract void actionPerformed(Notification notification);

    public static NotificationAction createSimple(Supplier<String> text, Runnable action) {
        return new NotificationAction(text) {
            @Override
            public void actionPerformed(Notification notification) {
                action.run();
            }
        };
    }
}
