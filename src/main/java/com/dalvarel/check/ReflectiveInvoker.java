package com.dalvarel.check;

import java.lang.reflect.Method;

/** Keyed member resolver under the name that this package's callers use; see {@link MemberLookup}. */
final class ReflectiveInvoker {
    private ReflectiveInvoker() {
    }

    static Object[] noArgs() {
        return MemberLookup.noArgs();
    }

    static Object[] packArgs(Object... args) {
        return MemberLookup.args(args);
    }

    static Method findMethod(long key, long seed) {
        return MemberLookup.method(key, seed);
    }
}
