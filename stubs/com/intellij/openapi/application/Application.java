// Stand-in for the host IDE's platform API: the running application that code checks, subscribes to and runs UI work on.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

import javax.swing.SwingUtilities;

public class Application {
    private final MessageBus messageBus = new MessageBus();
    private volatile boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    // the stand-in has a single modality, so the state does not delay the runnable
    public void invokeLater(Runnable runnable, ModalityState state) {
        SwingUtilities.invokeLater(runnable);
    }
}
