// Stand-in for the host IDE's platform API: the start-up splash screen, of which there is none here.
package com.intellij.idea;

import java.awt.Window;

public final class SplashManager {
    private SplashManager() {
    }

    public static void executeWithHiddenSplash(Window window, Runnable action) {
        action.run();
    }
}
