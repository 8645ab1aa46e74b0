package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.Descriptor;
import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.NotificationGroup;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.ui.LicensingFacade;
import com.plugin.license.core.MessageKind;
import com.rendador.util.BrowserModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * A licence check for one product: the trackers of its licence and of the products bound to it, the
 * licence context it works in, and the licence dialog it opens. It is the plug-in side that the licence
 * services call back.
 */
public abstract class BaseTask extends PluginLoaderBase implements Disposable {
    private final TaskBinding binding;
    private final LicenseManager licenseManager;
    protected volatile StateTracker tracker;
    protected final List<ProjectBinding> bindings = new CopyOnWriteArrayList<>();
    private LicenseContext context;

    protected BaseTask(TaskBinding binding, LicenseManager licenseManager) {
        this.binding = binding;
        this.licenseManager = licenseManager;
    }

    protected abstract boolean isActive();

    public abstract Descriptor getDescriptor();

    protected abstract LicenseContext createIndicator();

    protected abstract BrowserModel createProcess(AssetStore host, NotificationGroup id, String field);

    public abstract CompletableFuture<?> startTasks(NotificationGroup group);

    protected abstract void onDeactivate();

    protected abstract void onActivate();

    public LicenseManager getLicenseManager() {
        return licenseManager;
    }

    public synchronized LicenseContext getContext() {
        if (context == null) {
            context = createIndicator();
        }
        return context;
    }

    // the first state loaded; with none, the licence is taken as rejected
    protected LicenseState resolveState(List<LicenseState> states) {
        return states.isEmpty() ? LicenseState.REJECTED : states.get(0);
    }

    // the bound products, only those whose licence is still missing when pending, and only those the filter takes
    protected Collection<ProjectBinding> collectEntries(boolean pending, Predicate<? super ProjectBinding> filter) {
        List<ProjectBinding> entries = new ArrayList<>();
        for (ProjectBinding entry : bindings) {
            if ((!pending || entry.getPayload() == null) && (filter == null || filter.test(entry))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    // the completed group marks a finished check, so the product is activated before the group is told
    protected void notifyGroup(NotificationGroup group) {
        if (group == NotificationGroup.COMPLETED) {
            onActivate();
        }
        group.start();
    }

    // a keyed flag: the table that maps keys to flags is hidden and not restored, so no key matches
    protected boolean matchKey(int high, int mid, char low) {
        return false;
    }

    protected void checkLicense(boolean force) {
        if (force || isActive()) {
            applyLicensing();
        }
    }

    // a rejected licence deactivates the product and opens the licence dialog
    protected void prepare(Application application) {
        onDeactivate();
        showDialog(application, null, null);
    }

    // true once the licence is usable and every given tracker has its payload
    protected boolean checkState(LicenseState state, Collection<? extends StateTracker> entries) {
        if (!state.isUsable()) {
            return false;
        }
        for (StateTracker entry : entries) {
            if (entry.getPayload() == null) {
                return false;
            }
        }
        return true;
    }

    // opens the licence dialog on the given store (the task's own when null), with the notice's message as its detail
    protected void showDialog(Application application, AssetStore target, com.jetbrains.U.D.Z notice) {
        AssetStore store = target != null ? target : binding.getHost();
        String detail = notice == null || notice.D == null ? null : String.valueOf(notice.D);
        application.invokeLater(() -> {
            BrowserModel model = createProcess(store, NotificationGroup.COMPLETED, detail);
            Notifier.update(notice);
            new LicenseDialog(model).show();
        }, ModalityState.NON_MODAL);
    }

    @Override
    public boolean isEnabled() {
        return licenseManager.isEnabled();
    }

    // the kind of licence is named by the product the task checks
    @Override
    public String getKind() {
        return binding.getHost().getIdentifier();
    }

    @Override
    public void invalidate() {
        onDeactivate();
    }

    @Override
    public void reloadState() {
        checkLicense(true);
    }

    @Override
    public void showActivation(AssetStore store, MessageKind kind, String message) {
        showDialog(ApplicationManager.getApplication(), store, new com.jetbrains.U.D.Z<>(null, message));
    }

    public CompletableFuture<?> applyLicensing() {
        return CompletableFuture.completedFuture(LicensingFacade.getInstance());
    }

    @Override
    public void dispose() {
        disposeTasks();
    }

    protected void disposeTasks() {
        tracker = null;
        bindings.clear();
        onDeactivate();
    }
}
