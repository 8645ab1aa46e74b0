package com.dalvarel.check;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.rendador.util.BrowserModel;
import com.rendador.util.ItemBrowsePanel;
import com.rendador.util.StatusSink;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The licence dialog: the licence list panel for a task's model, with the status the panel reports
 * shown under it, as an error while it is highlighted.
 */
final class LicenseDialog extends DialogWrapper implements StatusSink {
    private final JLabel status = new JLabel();
    private final ItemBrowsePanel panel;

    LicenseDialog(BrowserModel model) {
        super(true);
        // the panel's key picks its strings from its table, which is hidden
        this.panel = new ItemBrowsePanel(model, 0x3dede27f9d58L, this);
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return this.panel;
    }

    @Override
    protected JComponent createSouthPanel() {
        return this.status;
    }

    @Override
    public void setHighlighted(int keyHigh, boolean highlighted, int keyMid, char keyLow) {
        status.setForeground(highlighted ? JBColor.red : UIManager.getColor("Label.foreground"));
    }

    @Override
    public void setStatusText(String text) {
        status.setText(text);
    }

    @Override
    protected void dispose() {
        Disposer.dispose(this.panel);
        super.dispose();
    }
}
