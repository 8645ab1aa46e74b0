// Stand-in for the host IDE's platform API: a size scaled for the screen.
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
    public JBDimension(int width, int height) {
        super(JBUI.scale(width), JBUI.scale(height));
    }
}
