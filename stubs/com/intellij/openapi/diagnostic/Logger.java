// Stand-in for the host IDE's platform API: a named logger, here over java.util.logging.
package com.intellij.openapi.diagnostic;

public class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getInstance(String category) {
        return new Logger(java.util.logging.Logger.getLogger(category));
    }

    public static Logger getInstance(Class<?> owner) {
        return getInstance(owner.getName());
    }

    public void info(String message) {
        delegate.info(message);
    }

    public void warn(String message) {
        delegate.warning(message);
    }

    public void error(String message, Throwable t) {
        delegate.log(java.util.logging.Level.SEVERE, message, t);
    }
}
