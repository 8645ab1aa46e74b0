package com.plugin.license.core;

import java.text.MessageFormat;

/** The licensing messages: a message's text with its parameters filled in. */
public final class PluginBundle {

    private PluginBundle() {
    }

    public static String message(String key, Object... params) {
        return params.length == 0 ? key : MessageFormat.format(key, params);
    }
}
