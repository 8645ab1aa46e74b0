package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;

/**
 * The product name and the asset store that a licence check task works for.
 */
final class TaskBinding {
    private final String name;
    private final AssetStore host;

    TaskBinding(String name, AssetStore host) {
        this.name = name;
        this.host = host;
    }

    String getName() {
        return name;
    }

    AssetStore getHost() {
        return host;
    }
}
