package com.runtime.support.core.reflect;

import com.dalvarel.check.MemberLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Keyed member resolver under the name that the certificate code uses; see {@link MemberLookup}. */
public final class ReflectionCache {
    private ReflectionCache() {
    }

    public static Object[] noArgs() {
        return MemberLookup.noArgs();
    }

    public static Object[] args(Object... args) {
        return MemberLookup.args(args);
    }

    public static Method method(long key, long seed) {
        return MemberLookup.method(key, seed);
    }

    public static Field field(long key, long seed) {
        return MemberLookup.field(key, seed);
    }
}
