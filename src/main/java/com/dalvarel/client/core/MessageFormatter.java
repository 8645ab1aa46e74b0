package com.dalvarel.client.core;

import java.text.MessageFormat;

/**
 * Fills the placeholders ({0}, {1}, ...) of a message pattern.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }
}
