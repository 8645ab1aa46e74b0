package com.dalvarel.check;

import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.Resource;
import com.dalvarel.common.model.AssetPayload;
import com.rendador.util.ItemState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the licence payload that one licence context has found for a task, and the resources it holds.
 */
class StateTracker implements ItemState {
    private final LicenseContext source;
    private final List<Resource> resources = new CopyOnWriteArrayList<>();
    private volatile AssetPayload payload;

    StateTracker(BaseTask task, LicenseContext source) {
        this.source = source;
    }

    LicenseContext getSource() {
        return source;
    }

    @Override
    public boolean isResolved() {
        return payload != null;
    }

    @Override
    public AssetPayload getPayload() {
        return payload;
    }

    void hold(Resource resource) {
        resources.add(resource);
    }

    Collection<Resource> getResources() {
        return new ArrayList<>(resources);
    }
}
