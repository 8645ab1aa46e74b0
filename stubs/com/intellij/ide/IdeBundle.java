// Stand-in for the host IDE's platform API: the IDE's message bundle; a key it does not hold stands for itself.
package com.intellij.ide;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class IdeBundle {
    private static final String BUNDLE = "messages.IdeBundle";

    private IdeBundle() {
    }

    public static String message(String key, Object... params) {
        String pattern = key;
        try {
            pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException ignored) {
            // no such bundle or key: the key itself is the text
        }
        return params.length > 0 ? MessageFormat.format(pattern, params) : pattern;
    }
}
