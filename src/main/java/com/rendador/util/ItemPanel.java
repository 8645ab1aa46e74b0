package com.rendador.util;

import com.app.ide.core.tasks.EventBus;
import com.app.ide.core.tasks.LoginState;
import com.dalvarel.client.core.AssetStore;
import com.intellij.openapi.Disposable;

import java.awt.BorderLayout;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The detail view of one item: its detail text. When the login state of the bus changes it tells the list model,
 * the change callback and the panel listener.
 */
final class ItemPanel extends JPanel implements Disposable {
    private final AssetStore item;
    private final JPanel content = new JPanel(new BorderLayout());
    private volatile boolean disposed;
    private ItemListModel listModel;
    private Consumer<? super LoginState> changeCallback;
    private ItemPanelListener panelListener;

    ItemPanel(AssetStore item, BrowserModel model, EventBus bus, String detailText, long key) {
        super(new BorderLayout());
        this.item = item;
        if (detailText != null) {
            content.add(new JLabel(detailText), BorderLayout.NORTH);
        }
        add(content, BorderLayout.CENTER);
        bus.subscribe(key, this::stateChanged);
    }

    JComponent getContentComponent() {
        return content;
    }

    void setListModel(ItemListModel listModel, long key) {
        this.listModel = listModel;
    }

    void setChangeCallback(Consumer<? super LoginState> callback, long key) {
        this.changeCallback = callback;
    }

    void setPanelListener(ItemPanelListener listener, long key) {
        this.panelListener = listener;
    }

    private void stateChanged(LoginState state) {
        if (disposed) {
            return;
        }
        if (listModel != null) {
            listModel.itemChanged(item);
        }
        if (changeCallback != null) {
            changeCallback.accept(state);
        }
        if (panelListener != null) {
            panelListener.panelChanged(this);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
