package com.dalvarel.check;

import java.lang.reflect.Method;

/** Keyed member resolver under the name that this package's callers use; see {@link MemberLookup}. */
final class ReflectiveCalls {
    private ReflectiveCalls() {
    }

    static Object[] noArgs() {
        return MemberLookup.noArgs();
    }

    static Object[] argsOf(Object... args) {
        return MemberLookup.args(args);
    }

    static Method resolveMethod(long key, long seed) {
        return MemberLookup.method(key, seed);
    }
}
