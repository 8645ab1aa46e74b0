// Stand-in for the host IDE's platform API: a colour with a light-theme and a dark-theme value (only the light one is used here).
package com.intellij.ui;

import java.awt.Color;

import javax.swing.UIManager;

public class JBColor extends Color {
    public static final JBColor PINK = new JBColor(Color.pink, Color.pink);

    public JBColor(Color regular, Color dark) {
        super(regular.getRGB(), regular.getAlpha() != 255);
    }

    public static Color namedColor(String propertyName, Color defaultColor) {
        Color color = UIManager.getColor(propertyName);
        return color != null ? color : defaultColor;
    }

    public static Color background() {
        return namedColor("Panel.background", new JBColor(Color.white, Color.darkGray));
    }

    public static Color border() {
        return namedColor("Borders.color", new JBColor(Color.lightGray, Color.darkGray));
    }
}
