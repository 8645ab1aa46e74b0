package com.product.common.util;

import java.util.Objects;

/** Hash codes of product facts. */
public final class HashUtil {

    private HashUtil() {
    }

    /** The hash of the value; the key is the caller's own and does not change it. */
    public static int hash(long key, Object value) {
        return Objects.hashCode(value);
    }
}
