package com.dalvarel.check;

import com.intellij.diagnostic.LoadingState;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.ls.responses.Action;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.ls.responses.ValidateKeyResponse;
import com.dalvarel.common.model.AssetPayload;
import com.plugin.common.util.KeyUtil;
import com.dalvarel.check.core.AssetException;
import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.LicenseContext;
import com.plugin.license.core.MessageKind;
import com.plugin.license.core.PluginBundle;
import com.dalvarel.client.core.StateListener;
import com.rendador.util.NotificationHelper;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

/**
 * Validates the current license key against the license server on a schedule
 * and keeps the stored state in sync with the server's answer.
 */
public class LicenseValidationService extends BaseLicenseService implements StateListener {

    // Time constants
    private static final long SECOND_MS = 1000;
    private static final long MINUTE_MS = 60 * SECOND_MS;
    private static final long HOUR_MS = 60 * MINUTE_MS;
    private static final long DAY_MS = 24 * HOUR_MS;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Services
    @NotNull
    final PluginLoaderBase controller;
    private final PersistableAsset stateStore;

    // State management
    private final Lock lock = new ReentrantLock();
    private volatile com.jetbrains.U.D.Z<String, @NlsContexts.DetailedDescription String> cachedKey = null;  // key and the message still to be shown for it
    private volatile ScheduledFuture<?> refreshFuture;
    private final long contextId;

    public LicenseValidationService(@NotNull final PluginLoaderBase controller, final LicenseContext session) {
        super(session);
        long key = 0x2388eaff5eefL ^ 0x37e3183ba5L;
        this.controller = controller;
        stateStore = session.getPersistence();
        contextId = KeyUtil.derive(key, session.getProductCode());
    }

    /**
     * Publishes the given state.
     */
    public void updateState(AssetPayload newSetup) {
        publish(newSetup);
    }

    /**
     * Reloads the stored state and publishes it.
     */
    @Override
    public void refreshState() {
        AssetPayload loadedSetup = stateStore.load();

        if (loadedSetup instanceof SerializedAsset) {
            loadedSetup = null;
        }

        publish(loadedSetup);
    }

    /**
     * Clears the stored state and publishes an empty one.
     */
    @Override
    public void clearState() {
        stateStore.delete();
        publish(null);
    }

    @Override
    public void store(AssetPayload setup) throws ReportException {
        stateStore.save(setup);
    }

    public LicenseContext getSession() {
        return session;
    }

    /**
     * Validates the current key on a pooled thread and schedules the next run:
     * after a day by default, after an hour without a key, after at most five minutes
     * while a message is pending, or after the delay given by the server.
     */
    @Override
    public void scheduleRefresh() {
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        executor.execute(withLock(lock, () -> {
            try {
                long key = 26590944124853L;
                long validationKey = key ^ 0x264ae2ed4783L;
                int validationKeyHigh = (int) (validationKey >>> 32);
                int validationKeyMid = (int) (validationKey << 32 >>> 48);
                int validationKeyLow = (int) (validationKey << 48 >>> 48);
                long responseKey = key ^ 0x6f0a5310b643L;
                long signatureKey = key ^ 0x1c10cdda6ff9L;
                long notificationKey = key ^ 0x60d27f1cb57bL;
                int notificationKeyHigh = (int) (notificationKey >>> 32);
                @NlsSafe int notificationKeyMid = (int) (notificationKey << 32 >>> 48);
                int notificationKeyLow = (int) (notificationKey << 48 >>> 48);
                long nextSchedule = DAY_MS;
                try {
                    if (!controller.isEnabled()) {
                        return;
                    }

                    AssetPayload setup = getCurrent();
                    ReportSource asset = setup instanceof ReportSource ? (ReportSource) setup
                            : null;

                    String lifeKeyId = asset != null ? (String) asset.getContent().accept(new StateVisitor())
                            : (setup == null) ? null : setup.getKey();

                    com.jetbrains.U.D.Z bundle = cachedKey;

                    // No key - check again in an hour
                    if (lifeKeyId == null || StringUtil.isEmptyOrSpaces(lifeKeyId)) {
                        cachedKey = null;
                        nextSchedule = HOUR_MS;
                    }
                    // Message pending for the same key - show it again
                    else if (bundle != null && ((String) bundle.U).equals(setup.getKey())) {
                        if (!awaitAppStart((String) bundle.D)) {
                            nextSchedule = 5 * MINUTE_MS;
                        }
                    }
                    // Ask the server
                    else
                    {
                        cachedKey = null;
                        try {
                            String product = asset != null
                                    ? String.valueOf(asset.getContent().accept(new ProductVisitor()))
                                    : null;

                            String licensedTo = session.getAssetStore().getLicensedTo();
                            if (product == null) {
                                product = "";
                            }
                            int seats = session.getSeats();

                            ValidateKeyResponse response;
                            try {
                                response = (ValidateKeyResponse) MemberLookup.method(6908768488563193421L, key)
                                        .invoke(null, MemberLookup.args(validationKeyHigh, licensedTo, validationKeyMid,
                                                lifeKeyId, (char) validationKeyLow, product, seats, null, contextId));
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            // Verify the signature of the response
                            boolean isValid;
                            try {
                                String signature;
                                try {
                                    signature = (String) MemberLookup.method(6884700754038842996L, key)
                                            .invoke(response, MemberLookup.noArgs());
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                String signedText;
                                try {
                                    signedText = (String) MemberLookup.method(6884744035286604902L, key)
                                            .invoke(null, MemberLookup.args(responseKey, response));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                com.jetbrains.U.D.Z verifier;
                                try {
                                    verifier = (com.jetbrains.U.D.Z) MemberLookup.method(6909413477503010843L, key)
                                            .invoke(com.jetbrains.U.D.P.D_2,
                                                    MemberLookup.args(signature, signatureKey, signedText));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                com.jetbrains.U.D.t checker = (com.jetbrains.U.D.t) verifier.D;
                                try {
                                    isValid = (Boolean) MemberLookup.method(6909455235218262104L, key)
                                            .invoke(checker, MemberLookup.args(
                                                    signedText.getBytes(StandardCharsets.UTF_8), (byte[]) verifier.U));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable e) {
                                isValid = false;
                            }

                            Action action = null;
                            try {
                                if (!isValid) {
                                    action = (Action) MemberLookup.field(6909523899342639712L, key).get(null);
                                } else {
                                    ResponseCode code;
                                    try {
                                        code = (ResponseCode) MemberLookup.method(6885052257362918563L, key)
                                                .invoke(response, MemberLookup.noArgs());
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (code == (ResponseCode) MemberLookup.field(6909622121601888215L, key).get(null)) {
                                        action = (Action) MemberLookup.field(6909119889792213647L, key).get(null);
                                    } else {
                                        long ttl;
                                        try {
                                            ttl = (Long) MemberLookup.method(6884120247314654345L, key)
                                                    .invoke(response, MemberLookup.noArgs());
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (ttl > 0L) {
                                            nextSchedule = ttl;
                                        }

                                        try {
                                            code = (ResponseCode) MemberLookup.method(6885052257362918563L, key)
                                                    .invoke(response, MemberLookup.noArgs());
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (code == (ResponseCode) MemberLookup.field(6885139277798178211L, key).get(null)) {
                                            Action responseAction;
                                            try {
                                                responseAction = (Action) MemberLookup.method(6884228532686221853L, key)
                                                        .invoke(response, MemberLookup.noArgs());
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (responseAction == (Action) MemberLookup.field(6909197698555505225L, key).get(null)) {
                                                action = (Action) MemberLookup.field(6909197698555505225L, key).get(null);
                                            } else {
                                                action = (Action) MemberLookup.field(6909119889792213647L, key).get(null);
                                            }

                                            String newKey;
                                            try {
                                                newKey = (String) MemberLookup.method(6909272710260455520L, key)
                                                        .invoke(response, MemberLookup.noArgs());
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }

                                            // The server sent a replacement key
                                            if (newKey != null && !newKey.isEmpty() && asset != null) {
                                                LicenseKey licenseKey = new LicenseKey(newKey, asset.getProduct(),
                                                        session.getProductCode(), session.getBuildInfo());
                                                store(licenseKey);
                                                publish(licenseKey);
                                                controller.invalidate();
                                                controller.reloadState();

                                                String productName = String.valueOf(
                                                        asset.getContent().accept(new DisplayNameVisitor()));
                                                String keyNameStr = String.valueOf(
                                                        licenseKey.getContent().accept(new DisplayNameVisitor()));

                                                showNotification(productName, keyNameStr);
                                            }
                                        } else {
                                            try {
                                                action = (Action) MemberLookup.method(6884228532686221853L, key)
                                                        .invoke(response, MemberLookup.noArgs());
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (action == null
                                                    || action == (Action) MemberLookup.field(6909119889792213647L, key).get(null)) {
                                                action = (Action) MemberLookup.field(6909523899342639712L, key).get(null);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable failure) {
                                String message;
                                try {
                                    message = (String) MemberLookup.method(6885740402848998944L, key)
                                            .invoke(response, MemberLookup.noArgs());
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!isValid || action == (Action) MemberLookup.field(6909523899342639712L, key).get(null)) {
                                    if (!awaitAppStart(message)) {
                                        cachedKey = new com.jetbrains.U.D.Z<>(setup.getKey(), message);
                                        nextSchedule = Math.min(nextSchedule, 5 * MINUTE_MS);
                                    }
                                } else if (action == (Action) MemberLookup.field(6909197698555505225L, key).get(null)
                                        && message != null && !message.trim().isEmpty()) {
                                    String title = PluginBundle.message(
                                            decryptString(-801624120 - -32326, 801624120 - 32553, (int) key));
                                    NotificationHelper.showNotification(notificationKeyHigh, notificationKeyMid,
                                            (char) notificationKeyLow, title, message, NotificationType.WARNING);
                                }
                                throw failure;
                            }

                            String message;
                            try {
                                message = (String) MemberLookup.method(6885740402848998944L, key)
                                        .invoke(response, MemberLookup.noArgs());
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!isValid || action == (Action) MemberLookup.field(6909523899342639712L, key).get(null)) {
                                if (!awaitAppStart(message)) {
                                    cachedKey = new com.jetbrains.U.D.Z<>(setup.getKey(), message);
                                    nextSchedule = Math.min(nextSchedule, 5 * MINUTE_MS);
                                }
                            } else if (action == (Action) MemberLookup.field(6909197698555505225L, key).get(null)
                                    && message != null && !message.trim().isEmpty()) {
                                String title = PluginBundle.message(
                                        decryptString(-801624120 - -32325, 801624120 - (char) -22077, (int) key));
                                NotificationHelper.showNotification(notificationKeyHigh, notificationKeyMid,
                                        (char) notificationKeyLow, title, message, NotificationType.WARNING);
                            }
                        } catch (Throwable ignored) {
                            // a failed validation keeps the current delay
                        }
                    }

                    ScheduledFuture<?> future = refreshFuture;
                    if (future != null && !future.isDone()) {
                        future.cancel(false);
                    }
                } finally {
                    // Reschedule
                    ScheduledExecutorService refreshInstance = AppExecutorUtil.getAppScheduledExecutorService();
                    refreshFuture = refreshInstance.schedule(this::scheduleRefresh, nextSchedule, TimeUnit.MILLISECONDS);
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }));
    }

    /**
     * Cancels pending refresh task.
     */
    @Override
    public void cancelRefresh() {
        ScheduledFuture<?> future = refreshFuture;
        if (future == null) {
            return;
        }
        refreshFuture = null;
        future.cancel(false);
    }

    private static Runnable withLock(Lock lock, Runnable task) {
        return () -> {
            lock.lock();
            try {
                task.run();
            } finally {
                lock.unlock();
            }
        };
    }

    /**
     * Once the application has started, clears the state and lets the controller
     * show the given message; returns the helper's result.
     */
    private boolean awaitAppStart(@NlsContexts.DetailedDescription String message) {
        long key = 0x4bb941ca0322L ^ 0x70a14dc25e17L;
        if (ApplicationManager.getApplication() != null &&
            LoadingState.APP_STARTED.isOccurred() &&
            NotificationHelper.invokeAndWaitNonModal(() -> {
                clearState();
                cachedKey = null;
                controller.invalidate();
                controller.showActivation(session.getAssetStore(), MessageKind.DEFAULT,
                    message);
            }, key)) {
            return true;
        }

        return false;
    }

    /**
     * Shows notification if product name != license name.
     */
    private void showNotification(String productName, @NlsSafe String licenseName) {
        long key = 26357622111059L;
        if (productName == null || productName.isEmpty()) {
            return;
        }
        if (licenseName == null || licenseName.isEmpty()) {
            return;
        }
        if (!productName.equals(licenseName)) {
            AssetStore assetStore = session.getAssetStore();
            String message = PluginBundle.message(
                    decryptString(592174260 + 11830, -592174260 - 25982, (int) key), licenseName);
            NotificationHelper.runOnEdt(new NotificationTask(this, assetStore, message));
        }
    }

    @Override
    public void applyState(Object loadedAsset) throws AssetException {
        updateState((AssetPayload) loadedAsset);
    }

    private static String decryptString(int offset, int xorKey, int seed) {
        int index = (offset ^ seed ^ 0xfffff1b9) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 162; break;
                case 1: shift = 140; break;
                case 2: shift = 25; break;
                case 3: shift = 104; break;
                case 4: shift = 145; break;
                case 5: shift = 250; break;
                case 6: shift = 105; break;
                case 7: shift = 42; break;
                case 8: shift = 9; break;
                case 9: shift = 120; break;
                case 10: shift = 146; break;
                case 11: shift = 137; break;
                case 12: shift = 54; break;
                case 13: shift = 84; break;
                case 14: shift = 55; break;
                case 15: shift = 232; break;
                case 16: shift = 68; break;
                case 17: shift = 209; break;
                case 18: shift = 228; break;
                case 19: shift = 138; break;
                case 20: shift = 252; break;
                case 21: shift = 200; break;
                case 22: shift = 82; break;
                case 23: shift = 118; break;
                case 24: shift = 144; break;
                case 25: shift = 119; break;
                case 26: shift = 180; break;
                case 27: shift = 98; break;
                case 28: shift = 227; break;
                case 29: shift = 106; break;
                case 30: shift = 1; break;
                case 31: shift = 221; break;
                case 32: shift = 79; break;
                case 33: shift = 187; break;
                case 34: shift = 61; break;
                case 35: shift = 41; break;
                case 36: shift = 126; break;
                case 37: shift = 142; break;
                case 38: shift = 107; break;
                case 39: shift = 253; break;
                case 40: shift = 246; break;
                case 41: shift = 220; break;
                case 42: shift = 217; break;
                case 43: shift = 94; break;
                case 44: shift = 127; break;
                case 45: shift = 236; break;
                case 46: shift = 224; break;
                case 47: shift = 152; break;
                case 48: shift = 86; break;
                case 49: shift = 175; break;
                case 50: shift = 36; break;
                case 51: shift = 208; break;
                case 52: shift = 76; break;
                case 53: shift = 60; break;
                case 54: shift = 189; break;
                case 55: shift = 23; break;
                case 56: shift = 150; break;
                case 57: shift = 233; break;
                case 58: shift = 48; break;
                case 59: shift = 102; break;
                case 60: shift = 128; break;
                case 61: shift = 213; break;
                case 62: shift = 161; break;
                case 63: shift = 219; break;
                case 64: shift = 181; break;
                case 65: shift = 222; break;
                case 66: shift = 129; break;
                case 67: shift = 101; break;
                case 68: shift = 184; break;
                case 69: shift = 34; break;
                case 70: shift = 194; break;
                case 71: shift = 188; break;
                case 72: shift = 124; break;
                case 73: shift = 91; break;
                case 74: shift = 151; break;
                case 75: shift = 242; break;
                case 76: shift = 165; break;
                case 77: shift = 248; break;
                case 78: shift = 192; break;
                case 79: shift = 67; break;
                case 80: shift = 37; break;
                case 81: shift = 251; break;
                case 82: shift = 75; break;
                case 83: shift = 183; break;
                case 84: shift = 5; break;
                case 85: shift = 62; break;
                case 86: shift = 179; break;
                case 87: shift = 93; break;
                case 88: shift = 216; break;
                case 89: shift = 230; break;
                case 90: shift = 160; break;
                case 91: shift = 33; break;
                case 92: shift = 173; break;
                case 93: shift = 40; break;
                case 94: shift = 225; break;
                case 95: shift = 10; break;
                case 96: shift = 27; break;
                case 97: shift = 59; break;
                case 98: shift = 22; break;
                case 99: shift = 235; break;
                case 100: shift = 19; break;
                case 101: shift = 96; break;
                case 102: shift = 171; break;
                case 103: shift = 116; break;
                case 104: shift = 164; break;
                case 105: shift = 35; break;
                case 106: shift = 214; break;
                case 107: shift = 57; break;
                case 108: shift = 170; break;
                case 109: shift = 245; break;
                case 110: shift = 244; break;
                case 111: shift = 108; break;
                case 112: shift = 38; break;
                case 113: shift = 130; break;
                case 114: shift = 241; break;
                case 115: shift = 87; break;
                case 116: shift = 154; break;
                case 117: shift = 153; break;
                case 118: shift = 186; break;
                case 119: shift = 134; break;
                case 120: shift = 18; break;
                case 121: shift = 229; break;
                case 122: shift = 195; break;
                case 123: shift = 115; break;
                case 124: shift = 193; break;
                case 125: shift = 141; break;
                case 126: shift = 50; break;
                case 127: shift = 218; break;
                case 128: shift = 45; break;
                case 129: shift = 89; break;
                case 130: shift = 111; break;
                case 131: shift = 172; break;
                case 132: shift = 207; break;
                case 133: shift = 17; break;
                case 134: shift = 63; break;
                case 135: shift = 136; break;
                case 136: shift = 110; break;
                case 137: shift = 234; break;
                case 138: shift = 70; break;
                case 139: shift = 176; break;
                case 140: shift = 65; break;
                case 141: shift = 158; break;
                case 142: shift = 239; break;
                case 143: shift = 49; break;
                case 144: shift = 78; break;
                case 145: shift = 191; break;
                case 146: shift = 206; break;
                case 147: shift = 31; break;
                case 148: shift = 69; break;
                case 149: shift = 2; break;
                case 150: shift = 12; break;
                case 151: shift = 32; break;
                case 152: shift = 8; break;
                case 153: shift = 81; break;
                case 154: shift = 125; break;
                case 155: shift = 72; break;
                case 156: shift = 16; break;
                case 157: shift = 167; break;
                case 158: shift = 58; break;
                case 159: shift = 99; break;
                case 160: shift = 255; break;
                case 161: shift = 77; break;
                case 162: shift = 117; break;
                case 163: shift = 143; break;
                case 164: shift = 196; break;
                case 165: shift = 122; break;
                case 166: shift = 190; break;
                case 167: shift = 147; break;
                case 168: shift = 237; break;
                case 169: shift = 26; break;
                case 170: shift = 121; break;
                case 171: shift = 53; break;
                case 172: shift = 74; break;
                case 173: shift = 211; break;
                case 174: shift = 11; break;
                case 175: shift = 13; break;
                case 176: shift = 157; break;
                case 177: shift = 80; break;
                case 178: shift = 166; break;
                case 179: shift = 247; break;
                case 180: shift = 51; break;
                case 181: shift = 198; break;
                case 182: shift = 178; break;
                case 183: shift = 39; break;
                case 184: shift = 113; break;
                case 185: shift = 20; break;
                case 186: shift = 212; break;
                case 187: shift = 182; break;
                case 188: shift = 149; break;
                case 189: shift = 15; break;
                case 190: shift = 71; break;
                case 191: shift = 169; break;
                case 192: shift = 201; break;
                case 193: shift = 95; break;
                case 194: shift = 204; break;
                case 195: shift = 238; break;
                case 196: shift = 47; break;
                case 197: shift = 100; break;
                case 198: shift = 64; break;
                case 199: shift = 132; break;
                case 200: shift = 163; break;
                case 201: shift = 66; break;
                case 202: shift = 3; break;
                case 203: shift = 90; break;
                case 204: shift = 24; break;
                case 205: shift = 44; break;
                case 206: shift = 202; break;
                case 207: shift = 109; break;
                case 208: shift = 155; break;
                case 209: shift = 243; break;
                case 210: shift = 131; break;
                case 211: shift = 85; break;
                case 212: shift = 133; break;
                case 213: shift = 254; break;
                case 214: shift = 83; break;
                case 215: shift = 97; break;
                case 216: shift = 231; break;
                case 217: shift = 88; break;
                case 218: shift = 29; break;
                case 219: shift = 21; break;
                case 220: shift = 112; break;
                case 221: shift = 7; break;
                case 222: shift = 114; break;
                case 223: shift = 177; break;
                case 224: shift = 46; break;
                case 225: shift = 73; break;
                case 226: shift = 168; break;
                case 227: shift = 28; break;
                case 228: shift = 226; break;
                case 229: shift = 174; break;
                case 230: shift = 103; break;
                case 231: shift = 205; break;
                case 232: shift = 240; break;
                case 233: shift = 210; break;
                case 234: shift = 156; break;
                case 235: shift = 203; break;
                case 236: shift = 4; break;
                case 237: shift = 52; break;
                case 238: shift = 249; break;
                case 239: shift = 92; break;
                case 240: shift = 14; break;
                case 241: shift = 0; break;
                case 242: shift = 159; break;
                case 243: shift = 56; break;
                case 244: shift = 123; break;
                case 245: shift = 197; break;
                case 246: shift = 148; break;
                case 247: shift = 185; break;
                case 248: shift = 223; break;
                case 249: shift = 215; break;
                case 250: shift = 6; break;
                case 251: shift = 43; break;
                case 252: shift = 199; break;
                case 253: shift = 135; break;
                case 254: shift = 30; break;
                default: shift = 139; break;
            }

            int mixed = xorKey ^ seed;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = 'D';
        int position = -1;
        int key = 69;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 38; break;
                    case 1: mask = 68; break;
                    case 2: mask = 77; break;
                    case 3: mask = 98; break;
                    case 4: mask = 107; break;
                    case 5: mask = 95; break;
                    default: mask = 100; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // The second packed block has its own key and first chunk length
            packed = "";
            packedLength = "".length();
            chunkLength = '\u000e';
            position = -1;
            key = 120;
            lastPart = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[7];
    }
}
