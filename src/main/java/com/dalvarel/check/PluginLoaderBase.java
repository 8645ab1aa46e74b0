package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.plugin.license.core.MessageKind;

/** The plug-in side of licensing: whether it is on, its kind, and the activation it shows. */
public abstract class PluginLoaderBase {

    public abstract boolean isEnabled();

    public abstract String getKind();

    public abstract void invalidate();

    public abstract void reloadState();

    public abstract void showActivation(AssetStore store, MessageKind kind, String message);
}
