package com.rendador.util;

/** Lays the browse panel out again when one of its item panels has changed. */
final class ItemPanelListener {
    private final ItemBrowsePanel panel;

    ItemPanelListener(ItemBrowsePanel panel) {
        this.panel = panel;
    }

    void panelChanged(ItemPanel itemPanel) {
        panel.revalidate();
        panel.repaint();
    }
}
