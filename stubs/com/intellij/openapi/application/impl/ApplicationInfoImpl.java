// Stand-in for the host IDE's platform API: the running IDE's product information, read from system properties.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
    private static final ApplicationInfoImpl ourShadowInstance = new ApplicationInfoImpl(System.getProperty("application.version.name", ""));

    private final String versionName;

    private ApplicationInfoImpl(String versionName) {
        this.versionName = versionName;
    }

    public static ApplicationInfoImpl getShadowInstance() {
        return ourShadowInstance;
    }

    public String getVersionName() {
        return versionName;
    }
}
