package com.dalvarel.check;

import java.util.function.Function;

/** What a licence key tells about itself, handed to the visitor that picks one part. */
public final class KeyContent {
    private final String keyId;
    private final String product;
    private final String displayName;

    public KeyContent(String keyId, String product, String displayName) {
        this.keyId = keyId;
        this.product = product;
        this.displayName = displayName;
    }

    public Object accept(Function<? super KeyContent, ?> visitor) {
        return visitor.apply(this);
    }

    public String getKeyId() {
        return keyId;
    }

    public String getProduct() {
        return product;
    }

    public String getDisplayName() {
        return displayName;
    }
}
