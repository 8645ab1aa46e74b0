package com.rendador.util;

import com.intellij.ide.AppLifecycleListener;

/** Runs its work once the application has started. */
final class AppStartListener implements AppLifecycleListener {
    private final Runnable runnable;

    AppStartListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void appStarted() {
        runnable.run();
    }
}
