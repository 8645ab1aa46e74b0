package com.app.ide.core.tasks;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Makes the buttons of the login panel and holds the colour of its secondary text.
 */
final class ButtonFactory {
    static final Color TEXT_COLOR = JBColor.namedColor("Label.infoForeground", new JBColor(Color.gray, Color.lightGray));

    private ButtonFactory() {
    }

    static JButton createButton(long key, String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }
}
