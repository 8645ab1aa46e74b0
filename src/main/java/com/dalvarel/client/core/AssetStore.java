package com.dalvarel.client.core;

/** A licensed product's store of facts about whom and what it is licensed for. */
public interface AssetStore {

    String getLicensedTo();

    String getProductData();

    String getIdentifier();
}
