package com.rendador.util;

import com.dalvarel.client.core.Descriptor;
import com.dalvarel.client.core.data.LicenseStateReader;

/**
 * Describes licence sources for the error messages shown about one asset store's licence state.
 */
public class ErrorDialog implements Descriptor {

    public ErrorDialog(LicenseStateReader reader) {
    }

    @Override
    public String describe(String kind, boolean trial) {
        return kind;
    }
}
