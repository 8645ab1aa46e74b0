// Stand-in for the host IDE's platform API: string helpers.
package com.intellij.openapi.util.text;

import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.ENGLISH);
    }

    public static boolean isEmptyOrSpaces(String text) {
        return text == null || text.trim().isEmpty();
    }
}
