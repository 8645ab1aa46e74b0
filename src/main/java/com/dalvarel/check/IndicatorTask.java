package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.Descriptor;
import com.dalvarel.client.core.LicenseContext;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.jetbrains.ls.LicenseServers;

import java.io.File;
import java.util.Date;

/**
 * The licence context of a licence check task: the facts the task was started with, the product's licence
 * and ticket files under the user's home directory, and its licence servers. It keeps no seat count, so
 * that answer is empty.
 */
final class IndicatorTask implements LicenseContext {
    private final LicenseCheckTask task;
    private final AssetStore host;
    private final String version;
    private final String code;
    private final BaseTask owner;
    private final PersistableAsset persistence;
    private final PersistableAsset ticketStore;
    private final ServerRegistry servers = new LicenseServers();

    IndicatorTask(LicenseCheckTask task, AssetStore host, int number, String version, String code, BaseTask owner) {
        this.task = task;
        this.host = host;
        this.version = version;
        this.code = code;
        this.owner = owner;
        this.persistence = file(".key");
        this.ticketStore = file(".ticket");
    }

    // the file named after the product code, written and read at one path
    private AssetFile file(String extension) {
        String path = new File(System.getProperty("user.home"), code + extension).getPath();
        return new AssetFile(host, getProductCode(), getBuildInfo(), null, path, path);
    }

    String getCode() {
        return code;
    }

    @Override
    public Application getApplication() {
        return ApplicationManager.getApplication();
    }

    @Override
    public Date getProductCode() {
        return null;
    }

    @Override
    public Date getBuildInfo() {
        return task.date;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getHostId() {
        return null;
    }

    @Override
    public int getSeats() {
        return 0;
    }

    @Override
    public AssetStore getAssetStore() {
        return host;
    }

    @Override
    public PersistableAsset getPersistence() {
        return persistence;
    }

    @Override
    public PersistableAsset getTicketStore() {
        return ticketStore;
    }

    @Override
    public Descriptor getDescriptor() {
        return owner.getDescriptor();
    }

    @Override
    public ServerRegistry servers() {
        return servers;
    }

    // a keyed flag: the table that maps keys to flags is hidden and not restored, so no key matches
    @Override
    public boolean isRecent(int high, int mid, char low) {
        return false;
    }
}
