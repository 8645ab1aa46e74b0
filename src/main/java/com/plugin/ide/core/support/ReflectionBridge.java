package com.plugin.ide.core.support;

import com.dalvarel.check.MemberLookup;

import java.lang.reflect.Method;

/**
 * Keyed member resolver under the name that the IDE-side code uses, with the method names of each of
 * its callers; see {@link MemberLookup}.
 */
public final class ReflectionBridge {
    private ReflectionBridge() {
    }

    public static Object[] noArgs() {
        return MemberLookup.noArgs();
    }

    public static Object[] emptyArgs() {
        return MemberLookup.noArgs();
    }

    public static Object[] args(Object... args) {
        return MemberLookup.args(args);
    }

    public static Object[] argsOf(Object... args) {
        return MemberLookup.args(args);
    }

    public static Object[] packArgs(Object... args) {
        return MemberLookup.args(args);
    }

    public static Method method(long key, long seed) {
        return MemberLookup.method(key, seed);
    }

    public static Method resolveMethod(long key, long seed) {
        return MemberLookup.method(key, seed);
    }
}
