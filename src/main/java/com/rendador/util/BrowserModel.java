package com.rendador.util;

import com.dalvarel.client.core.AssetStore;
import com.intellij.openapi.project.Project;

import java.util.Collection;

/**
 * What an {@link ItemBrowsePanel} shows: the asset stores to pick from, the one picked, and their licence states.
 */
public interface BrowserModel {

    Project getProject();

    Collection<AssetStore> getItems();

    AssetStore getInitialItem();

    AssetStore getCurrentItem();

    String getInitialDetail();

    ItemState getState(AssetStore item);
}
