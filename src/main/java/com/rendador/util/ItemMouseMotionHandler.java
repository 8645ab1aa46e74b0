package com.rendador.util;

import com.dalvarel.client.core.AssetStore;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/** Shows the full name of the item under the mouse as the list's tooltip, for lists that cannot expand items. */
final class ItemMouseMotionHandler extends MouseMotionAdapter {
    private final JList list;
    private final ItemListModel items;

    ItemMouseMotionHandler(ItemBrowsePanel panel, JList list, ItemListModel items) {
        this.list = list;
        this.items = items;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        final int index = list.locationToIndex(e.getPoint());
        final AssetStore item = index >= 0 && index < items.getSize() ? items.getElementAt(index) : null;
        list.setToolTipText(item == null ? null : item.getProductData());
    }
}
