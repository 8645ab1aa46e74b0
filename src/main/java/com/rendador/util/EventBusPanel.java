package com.rendador.util;

import com.app.ide.core.tasks.EventBus;
import com.app.ide.core.tasks.LoginState;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The footer under the item list: it follows the login state of the bus. */
final class EventBusPanel extends JPanel {
    private final JLabel stateLabel = new JLabel();

    EventBusPanel(int keyHigh, int keyMid, EventBus bus, char keyLow) {
        super(new BorderLayout());
        final long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        showState(bus.getState());
        bus.subscribe(key, this::showState);
        add(stateLabel, BorderLayout.WEST);
    }

    private void showState(LoginState state) {
        stateLabel.setText(state == LoginState.LOGGED_IN ? "Logged in" : "Not logged in");
    }
}
