package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.jetbrains.ls.responses.EncodedAsset;

import java.util.Date;

/** Builds a serialized asset from the parts read back from a file. */
final class AssetBuilder {

    private AssetBuilder() {
    }

    static SerializedAsset create(String details, String keyId, AssetStore store, Date created, Date modified,
                                  EncodedAsset encoded) {
        return new SerializedAsset(keyId, details, store, created, modified, encoded);
    }
}
