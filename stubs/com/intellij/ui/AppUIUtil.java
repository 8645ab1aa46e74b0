// Stand-in for the host IDE's platform API: the application's own icon, taken from its open windows.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import java.awt.Image;
import java.awt.Window;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AppUIUtil {
    private AppUIUtil() {
    }

    // the icon of the first window that has one, scaled to the size; null when there is none
    public static Icon loadApplicationIcon(ScaleContext context, int size) {
        int scaled = (int) Math.round(size * context.getScale());
        for (Window window : Window.getWindows()) {
            List<Image> images = window.getIconImages();
            if (!images.isEmpty()) {
                return new ImageIcon(images.get(0).getScaledInstance(scaled, scaled, Image.SCALE_SMOOTH));
            }
        }
        return null;
    }
}
