package com.dalvarel.check;

/**
 * Holds the licence notice currently shown; null when none is.
 */
final class Notifier {
    private static volatile Object current;

    private Notifier() {
    }

    static void update(Object notice) {
        current = notice;
    }

    static Object current() {
        return current;
    }
}
