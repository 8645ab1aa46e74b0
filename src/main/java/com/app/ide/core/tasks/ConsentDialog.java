package com.app.ide.core.tasks;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/**
 * Asks the user to accept or decline a consent, and saves the choice on OK.
 */
final class ConsentDialog extends DialogWrapper {
    private final ConsentChecker checker;
    private final int keyHigh;
    private final int keyMiddle;
    private final char keyLow;

    ConsentDialog(String title, int keyHigh, int keyMiddle, char keyLow, Consent consent) {
        super(true);
        // Reassembles the call key from its three parts.
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        this.checker = new ConsentChecker(consent, key);
        this.keyHigh = keyHigh;
        this.keyMiddle = keyMiddle;
        this.keyLow = keyLow;
        setTitle(title);
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return this.checker;
    }

    @Override
    protected void doOKAction() {
        this.checker.commit(this.keyHigh, this.keyMiddle, this.keyLow);
        super.doOKAction();
    }
}
