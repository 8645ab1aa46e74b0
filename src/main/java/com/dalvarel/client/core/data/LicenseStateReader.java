package com.dalvarel.client.core.data;

/**
 * Reads the licence state kept for one asset store, named by its identifier.
 */
public class LicenseStateReader {
    private final String identifier;
    private final long key;

    public LicenseStateReader(String identifier, long key) {
        this.identifier = identifier;
        this.key = key;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getKey() {
        return key;
    }
}
