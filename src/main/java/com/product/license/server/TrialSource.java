package com.product.license.server;

import com.dalvarel.check.PluginLoaderBase;

/** A plug-in whose licence is a trial. */
public abstract class TrialSource extends PluginLoaderBase {
}
