// Stand-in for the host IDE's platform API: the IDE's icon set, here taken from the look and feel's own icons.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.UIManager;

public final class AllIcons {
    private AllIcons() {
    }

    public static final class General {
        public static final Icon SuccessDialog = UIManager.getIcon("OptionPane.informationIcon");
        public static final Icon NotificationWarning = UIManager.getIcon("OptionPane.warningIcon");

        private General() {
        }
    }
}
