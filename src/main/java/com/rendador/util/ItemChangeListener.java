package com.rendador.util;

import com.app.ide.core.tasks.EventBus;
import com.app.ide.core.tasks.SessionListener;
import com.dalvarel.check.FeedbackResult;
import com.intellij.openapi.diagnostic.Logger;

/** Logs the failed results of the browse panel's bus, with the login state the bus is left in. */
final class ItemChangeListener implements SessionListener {
    private static final Logger LOG = Logger.getInstance(ItemChangeListener.class);

    private final EventBus bus;

    ItemChangeListener(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
        final String message = result.getMessage();
        if (!result.isSuccessful() && message != null) {
            LOG.warn(message + " (" + bus.getState() + ")");
        }
    }
}
