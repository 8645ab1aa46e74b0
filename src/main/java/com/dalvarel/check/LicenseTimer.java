package com.dalvarel.check;

import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.common.model.AssetPayload;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Schedules the next licence check.
 */
final class LicenseTimer {
    private static final Timer TIMER = new Timer("license-check", true);

    private LicenseTimer() {
    }

    // when a licence was last found valid: nothing reads it back, so nothing is kept
    static void record(LicenseContext source, AssetPayload payload, Date date) {
    }

    static void schedule(long delayMillis, BaseTask task) {
        TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                task.checkLicense(false);
            }
        }, delayMillis);
    }
}
