package com.app.ide.core.tasks;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links of a login panel's text in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
    HyperlinkHandler(LoginPanel panel, JEditorPane pane) {
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
        }
    }
}
