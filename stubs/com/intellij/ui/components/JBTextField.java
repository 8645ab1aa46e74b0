// Stand-in for the host IDE's platform API: a text field that shows a hint while it is empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class JBTextField extends JTextField {
    private final StatusText emptyText = new StatusText(this);

    public StatusText getEmptyText() {
        return emptyText;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String hint = emptyText.getText();
        if (getText().isEmpty() && !hint.isEmpty()) {
            Insets insets = getInsets();
            g.setColor(UIManager.getColor("TextField.inactiveForeground"));
            g.setFont(getFont());
            g.drawString(hint, insets.left, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
