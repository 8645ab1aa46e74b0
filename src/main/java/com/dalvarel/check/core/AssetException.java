package com.dalvarel.check.core;

/**
 * A licence asset (key, ticket or stored state) that could not be read, checked or used.
 */
public class AssetException extends Exception {
    private final String details;

    public AssetException(String message) {
        this(message, (String) null);
    }

    public AssetException(String message, String details) {
        super(message);
        this.details = details;
    }

    public AssetException(String message, Throwable cause) {
        super(message, cause);
        this.details = null;
    }

    public String getDetails() {
        return details;
    }
}
