// Stand-in for the host IDE's platform API: sizes scaled for the screen and ready-made borders.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
    private JBUI() {
    }

    public static int scale(int size) {
        float factor = 1f;
        try {
            factor = Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
        } catch (java.awt.HeadlessException ignored) {
            // no screen: sizes stay as given
        }
        return Math.round(size * factor);
    }

    public static JBInsets insets(int top, int left, int bottom, int right) {
        return new JBInsets(top, left, bottom, right);
    }

    public static JBInsets insets(int all) {
        return new JBInsets(all, all, all, all);
    }

    public static JBInsets insetsTop(int top) {
        return new JBInsets(top, 0, 0, 0);
    }

    public static JBInsets insetsBottom(int bottom) {
        return new JBInsets(0, 0, bottom, 0);
    }

    public static final class Borders {
        private Borders() {
        }

        public static Border empty() {
            return BorderFactory.createEmptyBorder();
        }

        public static Border customLine(Color color) {
            return customLine(color, 1, 1, 1, 1);
        }

        public static Border empty(int offset) {
            int scaled = scale(offset);
            return BorderFactory.createEmptyBorder(scaled, scaled, scaled, scaled);
        }

        public static Border customLine(Color color, int top, int left, int bottom, int right) {
            return BorderFactory.createMatteBorder(scale(top), scale(left), scale(bottom), scale(right), color);
        }
    }
}
