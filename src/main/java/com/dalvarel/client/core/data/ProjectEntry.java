package com.dalvarel.client.core.data;

import com.dalvarel.client.core.AssetStore;

/**
 * One more product whose licence is checked along with the main one: the store of its licence assets.
 */
public class ProjectEntry {
    private final AssetStore store;

    public ProjectEntry(AssetStore store) {
        this.store = store;
    }

    public AssetStore getStore() {
        return store;
    }
}
