package com.dalvarel.check;

/** A server that refused the request. */
public class DeniedException extends Exception {

    public DeniedException(String message) {
        super(message);
    }
}
