package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;

/**
 * The asset store that a licence check task works for; the product name is not kept, as nothing reads it.
 */
final class TaskBinding {
    private final AssetStore host;

    TaskBinding(String name, AssetStore host) {
        this.host = host;
    }

    AssetStore getHost() {
        return host;
    }
}
