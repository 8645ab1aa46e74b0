package com.dalvarel.client.core;

/**
 * An asset store whose facts are handed in when it is made.
 */
public class SimpleAssetStore implements AssetStore {
    private final String identifier;
    private final String licensedTo;
    private final String productData;

    public SimpleAssetStore(String identifier, String licensedTo, String productData) {
        this.identifier = identifier;
        this.licensedTo = licensedTo;
        this.productData = productData;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getLicensedTo() {
        return licensedTo;
    }

    @Override
    public String getProductData() {
        return productData;
    }
}
