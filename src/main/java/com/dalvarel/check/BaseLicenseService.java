package com.dalvarel.check;

import com.dalvarel.check.core.AssetException;
import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.Resource;
import com.dalvarel.common.model.AssetPayload;

/**
 * Base of a service that keeps the licence state of a session and publishes each change; released, it
 * stops refreshing.
 */
public abstract class BaseLicenseService implements Resource {
    protected final LicenseContext session;
    private volatile AssetPayload current;

    protected BaseLicenseService(LicenseContext session) {
        this.session = session;
    }

    protected void publish(AssetPayload payload) {
        current = payload;
    }

    protected AssetPayload getCurrent() {
        return current;
    }

    public abstract void refreshState();

    public abstract void clearState();

    public abstract void store(AssetPayload payload) throws ReportException;

    public abstract void scheduleRefresh();

    public abstract void cancelRefresh();

    public abstract void applyState(Object loaded) throws AssetException;

    @Override
    public void release() {
        cancelRefresh();
    }
}
