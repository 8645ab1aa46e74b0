package com.rendador.util;

import com.dalvarel.check.NotificationLink;

/** A link read from a server message. */
final class ActionEntry implements NotificationLink {
    private final String text;
    private final String url;

    ActionEntry(String text, String url) {
        this.text = text;
        this.url = url;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
