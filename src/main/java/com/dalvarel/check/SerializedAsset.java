package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.common.model.AssetPayload;
import com.jetbrains.ls.responses.EncodedAsset;

import java.util.Date;

/** A licence asset kept in its server-encoded form, with the id of its key. */
public final class SerializedAsset implements AssetPayload {
    private final String keyId;
    private final String details;
    private final EncodedAsset encodedAsset;

    SerializedAsset(String keyId, String details, AssetStore store, Date created, Date modified, EncodedAsset encodedAsset) {
        this.keyId = keyId;
        this.details = details;
        this.encodedAsset = encodedAsset;
    }

    @Override
    public String getKey() {
        return keyId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getDetails() {
        return details;
    }

    public EncodedAsset getEncodedAsset() {
        return encodedAsset;
    }
}
