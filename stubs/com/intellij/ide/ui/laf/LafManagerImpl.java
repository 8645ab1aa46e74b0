// Stand-in for the host IDE's platform API: the look-and-feel manager, here only its macOS font set-up.
package com.intellij.ide.ui.laf;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.FontUIResource;

public final class LafManagerImpl {
    private LafManagerImpl() {
    }

    public static void installMacOSXFonts(UIDefaults defaults) {
        FontUIResource font = new FontUIResource(Font.DIALOG, Font.PLAIN, 13);
        for (Object key : defaults.keySet().toArray()) {
            if (key instanceof String && ((String) key).endsWith(".font")) {
                defaults.put(key, font);
            }
        }
    }
}
