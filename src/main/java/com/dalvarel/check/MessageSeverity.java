package com.dalvarel.check;

import com.intellij.notification.NotificationType;

/** Severity named in a server message, with the notification type it is shown as. */
public enum MessageSeverity {
    ERR(NotificationType.ERROR),
    WARN(NotificationType.WARNING),
    INFO(NotificationType.INFORMATION);

    private final NotificationType type;

    MessageSeverity(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }
}
