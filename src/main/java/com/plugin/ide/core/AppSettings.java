package com.plugin.ide.core;

import java.util.prefs.Preferences;

import org.jetbrains.annotations.Nullable;

/**
 * The plug-in's saved settings.
 */
public final class AppSettings {
    private static final String LICENSE_KEY = "licenseKey";

    private AppSettings() {
    }

    @Nullable
    public static String getLicenseKey() {
        return Preferences.userNodeForPackage(AppSettings.class).get(LICENSE_KEY, null);
    }
}
