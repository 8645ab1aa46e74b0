// Stand-in for the host IDE's platform API: a modal dialog with a centre panel and OK/Cancel buttons.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;

    private final JDialog dialog;
    private final JPanel contentPanel = new JPanel(new BorderLayout());
    private boolean disposed;

    protected DialogWrapper(boolean canBeParent) {
        dialog = new JDialog((Window) null, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setContentPane(contentPanel);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doCancelAction();
            }
        });
    }

    protected void init() {
        JComponent center = createCenterPanel();
        if (center != null) {
            contentPanel.add(center, BorderLayout.CENTER);
        }
        JComponent south = createSouthPanel();
        if (south != null) {
            contentPanel.add(south, BorderLayout.SOUTH);
        }
    }

    protected abstract JComponent createCenterPanel();

    protected JComponent createSouthPanel() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        ok.addActionListener(e -> doOKAction());
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(e -> doCancelAction());
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getRootPane().setDefaultButton(ok);
        return buttons;
    }

    protected void doOKAction() {
        close(OK_EXIT_CODE);
    }

    public void doCancelAction() {
        close(CANCEL_EXIT_CODE);
    }

    public final void close(int exitCode) {
        if (disposed) {
            return;
        }
        dispose();
    }

    protected void dispose() {
        disposed = true;
        dialog.dispose();
    }

    public void show() {
        dialog.setVisible(true);
    }

    public Window getWindow() {
        return dialog;
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JRootPane getRootPane() {
        return dialog.getRootPane();
    }

    public void setSize(int width, int height) {
        dialog.setSize(width, height);
    }

    public void setResizable(boolean resizable) {
        dialog.setResizable(resizable);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }
}
