package com.dalvarel.client.core;

import com.dalvarel.check.PersistableAsset;
import com.dalvarel.check.ServerRegistry;
import com.intellij.openapi.application.Application;

import java.util.Date;

/** The licensing session of one product: its facts, its stores and its licence servers. */
public interface LicenseContext {

    Application getApplication();

    Date getProductCode();

    Date getBuildInfo();

    String getVersion();

    String getHostId();

    int getSeats();

    AssetStore getAssetStore();

    PersistableAsset getPersistence();

    PersistableAsset getTicketStore();

    Descriptor getDescriptor();

    ServerRegistry servers();

    boolean isRecent(int high, int mid, char low);
}
