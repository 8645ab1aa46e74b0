// Stand-in for the host IDE's platform API: the licensing facts that the licensing code publishes to the IDE.
package com.intellij.ui;

public class LicensingFacade {
    private static volatile LicensingFacade ourInstance;

    public static LicensingFacade getInstance() {
        return ourInstance;
    }

    public static void setInstance(LicensingFacade instance) {
        ourInstance = instance;
    }
}
