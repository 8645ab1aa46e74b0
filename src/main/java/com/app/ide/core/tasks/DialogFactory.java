package com.app.ide.core.tasks;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;

/**
 * The feedback dialog: it shows a login panel for the event bus and closes when the panel is finished.
 */
final class DialogFactory extends DialogWrapper {
    private final LoginPanel panel;

    DialogFactory(long key, EventBus bus, FeedbackScope scope, String title) {
        super(true);
        this.panel = new LoginPanel(bus, () -> close(OK_EXIT_CODE), LoginContext.valueOf(scope.name()), key, title);
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return this.panel;
    }

    @Override
    protected JComponent createSouthPanel() {
        return null;
    }

    @Override
    protected void dispose() {
        Disposer.dispose(this.panel);
        super.dispose();
    }
}
