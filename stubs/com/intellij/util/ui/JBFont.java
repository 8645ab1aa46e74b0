// Stand-in for the host IDE's platform API: the fonts of the look and feel, regular and for headings.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public class JBFont extends Font {
    private JBFont(Font font) {
        super(font);
    }

    public static JBFont regular() {
        Font label = UIManager.getFont("Label.font");
        return new JBFont(label != null ? label : new Font(Font.DIALOG, Font.PLAIN, JBUI.scale(13)));
    }

    public static JBFont h1() {
        JBFont base = regular();
        return new JBFont(base.deriveFont(Font.BOLD, base.getSize2D() + JBUI.scale(9)));
    }
}
