package com.app.ide.core.tasks;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JPanel;

/**
 * Shows the card of the login panel that belongs to the current login state.
 */
final class LoginContextListener implements SessionListener, Consumer<LoginState> {
    private final LoginPanel panel;
    private final CardLayout cardLayout;
    private final JPanel cards;

    LoginContextListener(LoginPanel panel, CardLayout cardLayout, JPanel cards) {
        this.panel = panel;
        this.cardLayout = cardLayout;
        this.cards = cards;
    }

    @Override
    public void accept(LoginState state) {
        this.cardLayout.show(this.cards, state.name());
        this.panel.revalidate();
        this.panel.repaint();
    }
}
