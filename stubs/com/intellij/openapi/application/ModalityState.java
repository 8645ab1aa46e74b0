// Stand-in for the host IDE's platform API: the modality of the UI thread's current dialogs.
package com.intellij.openapi.application;

public class ModalityState {
    public static final ModalityState NON_MODAL = new ModalityState();
    private static final ModalityState ANY = new ModalityState();

    protected ModalityState() {
    }

    public static ModalityState any() {
        return ANY;
    }
}
