// Stand-in for the host IDE's platform API: access to the running application (none until one is set).
package com.intellij.openapi.application;

public final class ApplicationManager {
    private static volatile Application ourApplication;

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return ourApplication;
    }

    public static void setApplication(Application application) {
        ourApplication = application;
    }
}
