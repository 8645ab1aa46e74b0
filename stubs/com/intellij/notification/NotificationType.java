// Stand-in for the host IDE's platform API: the kind of a balloon notification.
package com.intellij.notification;

public enum NotificationType {
    INFORMATION,
    WARNING,
    ERROR
}
