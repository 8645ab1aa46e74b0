package com.dalvarel.check;

import java.util.Collection;

/** A notification read from a server message: severity, title, content and its links. */
public interface NotificationData {
    MessageSeverity getSeverity();

    String getTitle();

    String getContent();

    Collection<? extends NotificationLink> getActions();
}
