package com.dalvarel.check;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The outcome of a licence check, and the outcomes stored so far.
 */
enum LicenseState {
    VALID(true),
    REJECTED(false);

    private static final List<LicenseState> STORED = new CopyOnWriteArrayList<>();

    private final boolean usable;

    LicenseState(boolean usable) {
        this.usable = usable;
    }

    boolean isUsable() {
        return usable;
    }

    static void store(LicenseState state) {
        STORED.add(state);
    }

    static List<LicenseState> loadStates() {
        return new ArrayList<>(STORED);
    }
}
