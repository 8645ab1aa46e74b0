package com.dalvarel.check;

/** A licence asset that could not be stored. */
public class ReportException extends Exception {

    public ReportException(String message, Throwable cause) {
        super(message, cause);
    }
}
