package com.product.license.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The licensing settings, each value kept under its key. */
public final class Settings {
    private static final Settings INSTANCE = new Settings();

    private final Map<Long, Object> values = new ConcurrentHashMap<>();

    private Settings() {
    }

    /** The settings; the parts of the caller's key do not change which. */
    public static Settings lookup(int high, int mid, char low) {
        return INSTANCE;
    }

    public Object value(long key) {
        return values.get(key);
    }
}
