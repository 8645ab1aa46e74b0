package com.app.ide.core.tasks;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes a dialog as cancelled when its window is closed by the user.
 */
final class DialogCloseListener extends WindowAdapter {
    private final DialogWrapper dialog;

    DialogCloseListener(DialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.close(DialogWrapper.CANCEL_EXIT_CODE);
    }
}
