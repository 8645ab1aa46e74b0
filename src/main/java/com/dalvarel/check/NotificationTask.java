package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.rendador.util.Task;

/** Tells the user, on the event thread, that the key now in use is for another product. */
final class NotificationTask implements Task {
    private final LicenseValidationService service;
    private final AssetStore store;
    private final String message;

    NotificationTask(LicenseValidationService service, AssetStore store, String message) {
        this.service = service;
        this.store = store;
        this.message = message;
    }

    @Override
    public void run() {
        Notifications.Bus.notify(new Notification("Licensing", store.getProductData(), message, NotificationType.INFORMATION));
    }
}
