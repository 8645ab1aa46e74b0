package com.dalvarel.check;

/** A link shown under a notification: its text and the address it opens. */
public interface NotificationLink {
    String getText();

    String getUrl();
}
