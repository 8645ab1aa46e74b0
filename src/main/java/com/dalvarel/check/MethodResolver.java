package com.dalvarel.check;

import java.lang.reflect.Method;

/** Keyed member resolver under the name that this package's callers use; see {@link MemberLookup}. */
final class MethodResolver {
    private MethodResolver() {
    }

    static Object[] b() {
        return MemberLookup.noArgs();
    }

    static Method d(long key, long seed) {
        return MemberLookup.method(key, seed);
    }
}
