// Stand-in for the host IDE's platform API: a button drawn as a text link.
package com.intellij.ui.components;

import java.awt.Cursor;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.UIManager;

public class ActionLink extends JButton {
    public ActionLink(String text, ActionListener listener) {
        super(text);
        addActionListener(listener);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        java.awt.Color linkColor = UIManager.getColor("Component.linkColor");
        if (linkColor != null) {
            setForeground(linkColor);
        }
    }
}
