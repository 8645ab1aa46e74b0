// Stand-in for the host IDE's platform API: insets scaled for the screen.
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
    public JBInsets(int top, int left, int bottom, int right) {
        super(JBUI.scale(top), JBUI.scale(left), JBUI.scale(bottom), JBUI.scale(right));
    }

    public static JBInsets emptyInsets() {
        return new JBInsets(0, 0, 0, 0);
    }
}
