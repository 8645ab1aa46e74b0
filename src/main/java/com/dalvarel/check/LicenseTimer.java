package com.dalvarel.check;

import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.common.model.AssetPayload;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records when a licence was last found valid, and schedules the next check.
 */
final class LicenseTimer {
    private static final Timer TIMER = new Timer("license-check", true);
    private static final Map<LicenseContext, Date> VALID_AT = new ConcurrentHashMap<>();
    private static final Map<LicenseContext, AssetPayload> VALID_PAYLOAD = new ConcurrentHashMap<>();

    private LicenseTimer() {
    }

    static void record(LicenseContext source, AssetPayload payload, Date date) {
        VALID_PAYLOAD.put(source, payload);
        VALID_AT.put(source, date);
    }

    static Date recordedAt(LicenseContext source) {
        return VALID_AT.get(source);
    }

    static AssetPayload recordedPayload(LicenseContext source) {
        return VALID_PAYLOAD.get(source);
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
