package com.dalvarel.check;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Keyed member resolver: callers name a method or field by an encoded key and a seed, and pack the
 * arguments of the reflective call here. The table that maps each key to its member is hidden in this
 * code and is not restored, so every lookup fails with the key it was asked for.
 */
public final class MemberLookup {
    private static final Object[] NO_ARGS = new Object[0];

    private MemberLookup() {
    }

    public static Object[] noArgs() {
        return NO_ARGS;
    }

    public static Object[] args(Object... args) {
        return args;
    }

    public static Method method(long key, long seed) {
        throw hidden(key, seed);
    }

    public static Field field(long key, long seed) {
        throw hidden(key, seed);
    }

    private static IllegalStateException hidden(long key, long seed) {
        return new IllegalStateException("member table is hidden: no member for key " + key + " (seed " + seed + ")");
    }
}
