package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.NotificationGroup;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/**
 * The plug-in's start: the host calls it once at start-up, with its product and first project, to set the
 * licence check going, then the licence-key validation and the floating-licence ticket over its context,
 * which the task holds until it is disposed.
 */
public final class PluginStart {
    private PluginStart() {
    }

    public static LicenseCheckTask start(AssetStore product, int id, String name, String code,
                                         Future<? extends Project> projectFuture,
                                         BiConsumer<? super Project, Boolean> projectCallback,
                                         BiConsumer<? super Project, ? super LicensingFacade> licenseCallback) {
        LicenseCheckTask task = new LicenseCheckTask(product, new Date(), id, name, Collections.emptyList(),
                new LicenseManager(), code, projectFuture, projectCallback, licenseCallback);
        task.startTasks(new NotificationGroup());
        LicenseValidationService validation = new LicenseValidationService(task, task.getContext());
        TicketManager tickets = new TicketManager(task.getContext(), task);
        task.tracker.hold(validation);
        task.tracker.hold(tickets);
        validation.scheduleRefresh();
        tickets.checkTicket();
        return task;
    }
}
