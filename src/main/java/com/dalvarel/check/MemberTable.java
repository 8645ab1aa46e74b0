package com.dalvarel.check;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Keyed member resolver under the name that this package's callers use; see {@link MemberLookup}. */
final class MemberTable {
    private MemberTable() {
    }

    static Object[] noArgs() {
        return MemberLookup.noArgs();
    }

    static Object[] args(Object... args) {
        return MemberLookup.args(args);
    }

    static Method method(long key, long seed) {
        return MemberLookup.method(key, seed);
    }

    static Field field(long key, long seed) {
        return MemberLookup.field(key, seed);
    }
}
