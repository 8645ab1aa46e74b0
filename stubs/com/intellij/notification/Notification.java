// Stand-in for the host IDE's platform API: a notification (title, content, type, actions) that nothing here reads back.
package com.intellij.notification;

public class Notification {

    public Notification(String groupId, String title, String content, NotificationType type) {
    }

    public Notification addAction(NotificationAction action) {
        return this;
    }
}
