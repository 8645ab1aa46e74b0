package com.rendador.util;

import com.dalvarel.check.MessageSeverity;
import com.dalvarel.check.NotificationData;
import com.dalvarel.check.NotificationLink;

import java.util.List;

/** A notification read from a server message; an empty title in the message falls back to the given one. */
final class ParsedNotification implements NotificationData {
    private final MessageSeverity severity;
    private final String content;
    private final String defaultTitle;
    private final String title;
    private final List<? extends NotificationLink> actions;

    ParsedNotification(MessageSeverity severity, String content, String defaultTitle, String title,
                       List<? extends NotificationLink> actions) {
        this.severity = severity;
        this.content = content;
        this.defaultTitle = defaultTitle;
        this.title = title;
        this.actions = actions;
    }

    @Override
    public MessageSeverity getSeverity() {
        return severity;
    }

    @Override
    public String getTitle() {
        return title.isEmpty() ? defaultTitle : title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<? extends NotificationLink> getActions() {
        return actions;
    }
}
