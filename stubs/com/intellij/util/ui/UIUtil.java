// Stand-in for the host IDE's platform API: colours of the current look and feel.
package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

public final class UIUtil {
    private UIUtil() {
    }

    public static Color getListBackground() {
        Color color = UIManager.getColor("List.background");
        return color != null ? color : Color.white;
    }

    // a dark look and feel is one whose panels have a dark background
    public static boolean isUnderDarcula() {
        Color background = UIManager.getColor("Panel.background");
        if (background == null) {
            return false;
        }
        float[] hsb = Color.RGBtoHSB(background.getRed(), background.getGreen(), background.getBlue(), null);
        return hsb[2] < 0.5f;
    }
}
