package com.plugin.common.util;

import java.util.Objects;

/** Ids derived from product facts. */
public final class KeyUtil {

    private KeyUtil() {
    }

    /** The id of the value; the key is the caller's own and does not change it. */
    public static long derive(long key, Object value) {
        return Objects.hashCode(value);
    }
}
