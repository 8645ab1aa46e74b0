// Stand-in for the host IDE's platform API: the input event that a counted usage came from.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

public final class FusInputEvent {
    private final ActionEvent event;

    private FusInputEvent(ActionEvent event) {
        this.event = event;
    }

    public static FusInputEvent from(ActionEvent event) {
        return event != null ? new FusInputEvent(event) : null;
    }
}
