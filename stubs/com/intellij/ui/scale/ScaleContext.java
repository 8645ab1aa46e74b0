// Stand-in for the host IDE's platform API: the scale that icons are drawn at, from the screen resolution.
package com.intellij.ui.scale;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public final class ScaleContext {
    private final double scale;

    private ScaleContext(double scale) {
        this.scale = scale;
    }

    public static ScaleContext create() {
        double scale = 1.0;
        if (!GraphicsEnvironment.isHeadless()) {
            scale = Math.max(1.0, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
        }
        return new ScaleContext(scale);
    }

    public double getScale() {
        return scale;
    }
}
