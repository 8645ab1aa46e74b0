package com.rendador.util;

import com.dalvarel.client.core.AssetStore;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows an item by its product name, highlighted while its licence state is not resolved. */
final class ItemRenderer implements ListCellRenderer<AssetStore> {
    private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();
    private final BrowserModel model;

    ItemRenderer(long key, BrowserModel model) {
        this.model = model;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends AssetStore> list, AssetStore value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        return renderItem(list, value, index, isSelected, cellHasFocus, 0L);
    }

    Component renderItem(JList<?> list, AssetStore item, int index, boolean selected, boolean focused, long key) {
        final Component component = delegate.getListCellRendererComponent(list,
                item == null ? null : item.getProductData(), index, selected, focused);
        if (!selected && item != null && !model.getState(item).isResolved()) {
            component.setForeground(ItemBrowsePanel.highlightColor);
        }
        return component;
    }
}
