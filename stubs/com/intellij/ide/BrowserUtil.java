// Stand-in for the host IDE's platform API: opens links in the user's browser (no browser is started here).
package com.intellij.ide;

public final class BrowserUtil {
    private BrowserUtil() {
    }

    public static void browse(String url) {
        // outside the host IDE no browser is opened, so that nothing goes to the network
    }
}
