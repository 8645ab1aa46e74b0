package com.app.ide.core.tasks;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Lets Enter in the e-mail field of a login panel fire the field's action.
 */
final class KeyHandler extends KeyAdapter {
    private final JBTextField field;

    KeyHandler(LoginPanel panel, JBTextField field) {
        this.field = field;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.field.postActionEvent();
        }
    }
}
