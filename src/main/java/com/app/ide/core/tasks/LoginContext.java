package com.app.ide.core.tasks;

/**
 * The situation a login panel is shown in.
 */
public enum LoginContext {
    SimpleLoginContext,
    EAPContext,
    ManualLoginContext;

    String formatTitle(String message, int keyHigh, int keyMiddle, char keyLow) {
        return message;
    }

    String cardName(LoginService loginService, long key) {
        return loginService.getState().name();
    }
}
