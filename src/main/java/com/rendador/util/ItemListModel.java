package com.rendador.util;

import com.dalvarel.client.core.AssetStore;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/** The items of a {@link BrowserModel}, as a list model. */
final class ItemListModel extends AbstractListModel<AssetStore> {
    private final List<AssetStore> items;

    ItemListModel(int keyHigh, BrowserModel model, int keyMid, char keyLow) {
        this.items = new ArrayList<>(model.getItems());
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public AssetStore getElementAt(int index) {
        return items.get(index);
    }

    AssetStore itemAt(long key, int index) {
        return items.get(index);
    }

    void itemChanged(AssetStore item) {
        final int index = items.indexOf(item);
        if (index >= 0) {
            fireContentsChanged(this, index, index);
        }
    }
}
