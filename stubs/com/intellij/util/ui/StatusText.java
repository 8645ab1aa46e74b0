// Stand-in for the host IDE's platform API: the grey hint that an empty component shows.
package com.intellij.util.ui;

import javax.swing.JComponent;

public class StatusText {
    private final JComponent owner;
    private String text = "";

    public StatusText(JComponent owner) {
        this.owner = owner;
    }

    public String getText() {
        return text;
    }

    public StatusText setText(String text) {
        this.text = text != null ? text : "";
        owner.repaint();
        return this;
    }
}
