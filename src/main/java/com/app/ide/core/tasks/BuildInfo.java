package com.app.ide.core.tasks;

import org.jetbrains.annotations.Nullable;

/**
 * Build tags that the classes of this package test; both are unset in a normal build.
 */
final class BuildInfo {
    @Nullable
    private static String tag;
    @Nullable
    private static String marker;

    private BuildInfo() {
    }

    @Nullable
    static String getTag() {
        return tag;
    }

    @Nullable
    static String getMarker() {
        return marker;
    }

    static void verify(String value) {
        // a normal build has nothing to check here
    }
}
