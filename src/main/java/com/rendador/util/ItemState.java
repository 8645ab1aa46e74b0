package com.rendador.util;

import com.dalvarel.common.model.AssetPayload;

/**
 * The licence state of one item of a {@link BrowserModel}: the payload found for it, if any.
 */
public interface ItemState {

    boolean isResolved();

    AssetPayload getPayload();
}
