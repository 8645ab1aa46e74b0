// Stand-in for the host IDE's platform API: an open project, disposed when it is closed.
package com.intellij.openapi.project;

public class Project {
    private volatile boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
