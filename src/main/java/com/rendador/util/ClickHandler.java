package com.rendador.util;

import com.app.ide.core.tasks.SessionListener;
import com.dalvarel.check.FeedbackResult;

import javax.swing.SwingUtilities;

/** Repaints the browse panel's list after a successful session, since the items' states may have changed. */
final class ClickHandler implements SessionListener {
    private final ItemBrowsePanel panel;

    ClickHandler(ItemBrowsePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
        if (result.isSuccessful()) {
            SwingUtilities.invokeLater(panel.itemList::repaint);
        }
    }
}
