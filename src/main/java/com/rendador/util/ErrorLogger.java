package com.rendador.util;

/** Holds the token that the browse panel reads. */
public final class ErrorLogger {
    private static String token = "";

    private ErrorLogger() {
    }

    public static String getToken() {return token;}
}
