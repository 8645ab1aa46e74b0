package com.rendador.util;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.util.messages.MessageBusConnection;

/** Runs its work once the application has started, then leaves the message bus. */
final class AppStartListener implements AppLifecycleListener {
    private final Runnable runnable;
    private final MessageBusConnection connection;

    AppStartListener(Runnable runnable, MessageBusConnection connection) {
        this.runnable = runnable;
        this.connection = connection;
    }

    @Override
    public void appStarted() {
        connection.disconnect();
        runnable.run();
    }
}
