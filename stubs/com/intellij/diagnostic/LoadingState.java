// Stand-in for the host IDE's platform API: the start-up phases of the application, in order.
package com.intellij.diagnostic;

public enum LoadingState {
    BOOTSTRAP,
    COMPONENTS_REGISTERED,
    COMPONENTS_LOADED,
    APP_STARTED,
    PROJECT_OPENED;

    private static volatile LoadingState current = BOOTSTRAP;

    public boolean isOccurred() {
        return current.compareTo(this) >= 0;
    }

    public static void setCurrentState(LoadingState state) {
        current = state;
    }
}
