// Stand-in for the host IDE's platform API: the environment the application was started in.
package com.intellij.util;

public final class EnvironmentUtil {
    private EnvironmentUtil() {
    }

    public static String getValue(String name) {
        return System.getenv(name);
    }
}
