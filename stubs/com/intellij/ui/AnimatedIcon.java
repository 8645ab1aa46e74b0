// Stand-in for the host IDE's platform API: a busy icon that turns while work goes on.
package com.intellij.ui;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class AnimatedIcon implements Icon {
    private static final int SIZE = 16;
    private static final int STEPS = 8;
    private static final long STEP_MILLIS = 125;

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int step = (int) (System.currentTimeMillis() / STEP_MILLIS % STEPS);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(c != null ? c.getForeground() : java.awt.Color.gray);
            g2.setStroke(new BasicStroke(2f));
            g2.drawArc(x + 2, y + 2, SIZE - 4, SIZE - 4, -step * 360 / STEPS, 270);
        } finally {
            g2.dispose();
        }
        if (c != null) {
            c.repaint(STEP_MILLIS, x, y, SIZE, SIZE);
        }
    }

    @Override
    public int getIconWidth() {
        return SIZE;
    }

    @Override
    public int getIconHeight() {
        return SIZE;
    }

    public static final class Default extends AnimatedIcon {
        public static final AnimatedIcon INSTANCE = new Default();
    }
}
