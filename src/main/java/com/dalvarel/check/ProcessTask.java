package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.NotificationGroup;
import com.intellij.openapi.project.Project;
import com.rendador.util.BrowserModel;
import com.rendador.util.ItemState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The model of a task's licence dialog: the task's own asset store and those of its bound products,
 * with the licence state each one's tracker follows. It is not tied to a project.
 */
final class ProcessTask implements BrowserModel {
    private final LicenseCheckTask task;
    private final AssetStore host;
    private final String detail;

    ProcessTask(LicenseCheckTask task, String name, AssetStore host, NotificationGroup group, String detail) {
        this.task = task;
        this.host = host;
        this.detail = detail;
    }

    @Override
    public Project getProject() {
        return null;
    }

    @Override
    public Collection<AssetStore> getItems() {
        List<AssetStore> items = new ArrayList<>();
        items.add(host);
        for (ProjectBinding binding : task.bindings) {
            items.add(binding.getStore());
        }
        return items;
    }

    @Override
    public AssetStore getInitialItem() {
        return host;
    }

    @Override
    public AssetStore getCurrentItem() {
        return host;
    }

    @Override
    public String getInitialDetail() {
        return detail;
    }

    // the tracker of the bound product with this store, else the task's own
    @Override
    public ItemState getState(AssetStore item) {
        for (ProjectBinding binding : task.bindings) {
            if (binding.getStore() == item) {
                return binding;
            }
        }
        return task.tracker;
    }
}
