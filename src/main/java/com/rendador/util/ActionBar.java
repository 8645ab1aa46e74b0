package com.rendador.util;

import com.app.ide.core.tasks.LoginService;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The row of actions under a login panel; it keeps the login service that its actions work on. */
public final class ActionBar extends JPanel {
    private final LoginService loginService;

    public ActionBar(int keyHigh, int keyMid, LoginService loginService, char keyLow) {
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        this.loginService = loginService;
    }
}
