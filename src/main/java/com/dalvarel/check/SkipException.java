package com.dalvarel.check;

/**
 * Thrown inside {@link JsonBinder} when the selector stops the walk early; caught where the walk began.
 */
final class SkipException extends RuntimeException {

    SkipException() {
        super(null, null, false, false);
    }
}
