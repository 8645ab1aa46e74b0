package com.rendador.util;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;

import java.util.function.Function;

/** Builds a notification, lets the decorator add to it, and posts it. */
final class NotificationBuilder implements Task {
    static final String GROUP_ID = "Licensing";

    private final Function<? super Notification, ? extends Notification> decorator;
    private final String title;
    private final String content;
    private final NotificationType type;

    NotificationBuilder(Function<? super Notification, ? extends Notification> decorator, String title, String content,
                        NotificationType type) {
        this.decorator = decorator;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    @Override
    public void run() {
        Notifications.Bus.notify(decorator.apply(new Notification(GROUP_ID, title, content, type)));
    }
}
