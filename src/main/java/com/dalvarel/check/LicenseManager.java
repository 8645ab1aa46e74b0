package com.dalvarel.check;

/**
 * Settings of the licence checks that the host hands to them.
 */
public class LicenseManager {
    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
