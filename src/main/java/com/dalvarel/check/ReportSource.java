package com.dalvarel.check;

import com.dalvarel.common.model.AssetPayload;

/**
 * A licence asset that carries its own content, such as a licence key.
 */
public interface ReportSource extends AssetPayload {

    String getProduct();

    String describe();

    default KeyContent getContent() {
        return new KeyContent(getKey(), getProduct(), describe());
    }
}
