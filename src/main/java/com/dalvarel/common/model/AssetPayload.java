package com.dalvarel.common.model;

/** What a licence store holds: a key, a floating ticket or a serialized asset. */
public interface AssetPayload {

    String getKey();

    /** Whether an item with this payload still counts as one to show in the browse panel's status. */
    default boolean isVisible() {
        return false;
    }
}
