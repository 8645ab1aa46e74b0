/*
 * Runs one licence check for a project: the constructor stores the entries, the code and a future
 * for the project, and startTasks then builds a StateTracker and one ProjectBinding per entry and
 * starts the notification group. It then resolves the stored LicenseState and takes one of two
 * paths. If the state is usable and no bindings are pending, it completes the group, may queue a
 * recheck and applies licensing. Otherwise it schedules a recheck and, once the project is ready,
 * handles rejection, completion or a dialog. Activation changes and licensing results reach the
 * two caller-supplied callbacks through invokeLater. disposeTasks clears the active flag and
 * releases the resources of the tracker and of every binding.
 */
package com.dalvarel.check;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;
import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.Descriptor;
import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.MessageFormatter;
import com.dalvarel.client.core.NotificationGroup;
import com.dalvarel.client.core.Resource;
import com.dalvarel.client.core.data.LicenseStateReader;
import com.dalvarel.client.core.data.ProjectEntry;
import com.rendador.util.BrowserModel;
import com.rendador.util.ErrorDialog;
import com.dalvarel.common.model.AssetPayload;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends BaseTask, which owns the tracker and bindings fields that startTasks fills and
 * disposeTasks releases.
 */
public class LicenseCheckTask extends BaseTask {
    private final Descriptor descriptor;
    /**
     * Receives the project and the new activation flag: true from onActivate, false from
     * onDeactivate.
     */
    private final BiConsumer<? super Project, Boolean> projectCallback;
    /**
     * Receives the project and any LicensingFacade produced by the licensing future in
     * applyLicensing.
     */
    private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
    /**
     * Read without blocking in notifyProjectReady (10 ms limit) and only after isDone in
     * applyLicensing; startTasks hands it to ApplicationRunner so that its work waits for the
     * project.
     */
    private final Future<? extends Project> projectFuture;
    private final AssetStore host;
    /**
     * Package-private; never null, because the constructor replaces a null argument with the
     * construction time.
     */
    final Date date;
    private final int id;
    private final String name;
    private final Collection<ProjectEntry> projectEntries;
    private final String code;
    /**
     * Volatile, so the false written in disposeTasks is seen by isActive callers on other threads;
     * it starts as true.
     */
    private volatile boolean active;
    /**
     * Filled once by the static initializer with nine entries; decodeString decodes these entries
     * on demand.
     */
    private static final String[] strings;
    /**
     * Same size as strings; an entry stays null until decodeString first decodes that index, and
     * is then reused.
     */
    private static final String[] stringCache;

    /**
     * The caller must pass a non-null host and projectEntries, since both are used here without a
     * check.
     */
    public LicenseCheckTask(AssetStore host, Date date, int id, String name, Collection<ProjectEntry> projectEntries,
                            LicenseManager licenseManager, String code, Future<? extends Project> projectFuture,
                            BiConsumer<? super Project, Boolean> projectCallback,
                            BiConsumer<? super Project, ? super LicensingFacade> licenseCallback) {
        super(new TaskBinding(name, host), licenseManager);
        this.active = true;
        this.host = host;
        // Defaults to the time of construction when the caller gives no date.
        this.date = (date == null) ? new Date() : date;
        this.id = id;
        this.name = name;
        this.code = code;
        // Wraps the collection in an unmodifiable view rather than a copy, so this class cannot
        // change it, but later changes made by the caller still show through when startTasks
        // iterates it.
        this.projectEntries = Collections.unmodifiableCollection(projectEntries);
        this.projectFuture = projectFuture;
        // The descriptor is built once from the host identifier and returned unchanged by
        // getDescriptor for the life of the task.
        this.descriptor = new ErrorDialog(new LicenseStateReader(host.getIdentifier(), 0x5E93BBAAF747L));
        this.projectCallback = projectCallback;
        this.licenseCallback = licenseCallback;
    }

    @Override
    protected boolean isActive() {
        return active;
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    protected LicenseContext createIndicator() {
        // Passes this task in two argument positions, and the id both as an int and as its decimal
        // string, for example 42 and "42".
        return new IndicatorTask(this, host, id, String.valueOf(id), code, this);
    }

    @Override
    @NotNull
    protected BrowserModel createProcess(AssetStore host, NotificationGroup group, @Nullable String field) {
        // Gives each process the task name fixed at construction, together with the host, group
        // and optional field supplied by the caller.
        return new ProcessTask(this, name, host, group, field);
    }

    @Override
    @NotNull
    public CompletableFuture<?> startTasks(@NotNull NotificationGroup group) {
        // A null group makes reportNull take its default path, which throws
        // IllegalArgumentException before any state is touched.
        if (group == null) reportNull(0);

        // The tracker must exist before the finally block, which reads its payload and source.
        tracker = new StateTracker(this, getContext());
        // Adds one ProjectBinding per entry, all sharing the same code, so an empty collection
        // leaves no bindings.
        for (ProjectEntry targetItem : projectEntries) {
            bindings.add(new ProjectBinding(this, targetItem, code));
        }
        try {
            // Because the rest sits in a finally block, state evaluation and scheduling still run
            // if start throws, and the exception propagates only after they are done.
            group.start();
        } finally {
            // Resolves the stored states to one LicenseState that decides both branches below.
            List<LicenseState> rawStateList = LicenseState.loadStates();
            LicenseState state = resolveState(rawStateList);
            // The bindings returned here are checked for emptiness to pick the branch and are
            // later searched for one without a payload.
            Collection<ProjectBinding> entries = collectEntries(true, null);
            AssetPayload payload = tracker.getPayload();
            // Records the payload with the current time only for a VALID state that has a payload;
            // other states and a null payload record nothing.
            if (state == LicenseState.VALID && payload != null) {
                LicenseTimer.record(tracker.getSource(), payload, new Date());
            }
            // Takes the quiet path only when the state is usable and nothing is pending; any
            // pending binding or unusable state leads to the recheck branch.
            if (state.isUsable() && entries.isEmpty()) {
                notifyGroup(NotificationGroup.COMPLETED);
                // The lambda runs once the project future is ready and receives the application to
                // use for UI work.
                ApplicationRunner.runWhenReady(projectFuture, application -> {
                    try {
                        // Three conditions must all hold before a recheck is queued: this key
                        // match, the licence manager being enabled, and the consent below.
                        if (matchKey(32273, 198, (char) 11273)) {
                            if (getLicenseManager().isEnabled()) {
                                // Only ask again when the EAP feedback consent has been given
                                if (ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                                    // Runs the recheck later on the UI thread with NON_MODAL, so
                                    // it waits while a modal dialog is open.
                                    application.invokeLater(() -> checkLicense(true), ModalityState.NON_MODAL);
                                }
                            }
                        }
                    } finally {
                        // In a finally block, so licensing is applied even when the key match or
                        // the consent lookup throws.
                        applyLicensing();
                    }
                });
            } else {
                // Check again in 15 minutes
                LicenseTimer.schedule(900000L, this);
                // The recheck above is scheduled before this callback runs, so it happens for
                // every state on this path, REJECTED included.
                ApplicationRunner.runWhenReady(projectFuture, application -> {
                    // A rejected state only prepares the application and shows no dialog.
                    if (state == LicenseState.REJECTED) {
                        prepare(application);
                        return;
                    }
                    // When checkState accepts the state and the bindings, the group is completed
                    // and no dialog is shown.
                    if (checkState(state, (Collection) entries)) {
                        notifyGroup(NotificationGroup.COMPLETED);
                        return;
                    }
                    AssetStore target = null;
                    // Looks for a target only in a usable state and only when the payload is not a
                    // disabled Checkable; a null payload is not an instance of Checkable, so it
                    // passes.
                    if (state.isUsable() && (!(payload instanceof Checkable) || ((Checkable) payload).isEnabled())) {
                        // First binding that has no payload yet
                        for (ProjectBinding binding : entries) {
                            // Choosing the first binding without a payload means the dialog
                            // handles one store at a time; when every binding has a payload,
                            // target stays null.
                            if (binding.getPayload() == null) {
                                target = binding.getStore();
                                break;
                            }
                        }
                    }
                    com.jetbrains.U.D.Z notice = null;
                    // A notice is built only for an unusable state that also passes the key match;
                    // otherwise it stays null.
                    if (!state.isUsable() && matchKey(32273, 198, (char) 11273)) {
                        // The decoded message pattern is filled in with the task name by
                        // MessageFormatter.
                        notice = new com.jetbrains.U.D.Z<>(null, MessageFormatter.format(decodeString(-416147250 - 6873, 416147250 + 23391, (int) 115861453933823L), name));
                    }
                    // Receives a null target, a null notice or both, depending on the checks
                    // above.
                    showDialog(application, target, notice);
                });
            }
        }
        // Returns a future that is already complete: the work queued through ApplicationRunner and
        // LicenseTimer finishes on its own later.
        CompletableFuture<?> future = CompletableFuture.completedFuture(null);
        if (future == null) reportNull(1);
        return future;
    }

    @Override
    protected final void onDeactivate() {
        // Tells the project callback that the task is no longer active.
        notifyProjectReady(false);
    }

    @Override
    protected final void onActivate() {
        // Tells the project callback that the task is active again.
        notifyProjectReady(true);
    }

    /**
     * Does nothing unless the project is available within 10 ms; a timeout, cancellation or any
     * other failure is caught and ignored, and the callback is skipped.
     */
    private void notifyProjectReady(boolean active) {
        try {
            Project project = projectFuture.get(10L, TimeUnit.MILLISECONDS);
            // Skips a disposed project, and checks again inside invokeLater because the project
            // can be disposed before the queued code runs.
            if (project != null && !project.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                // Without an application instance nothing is queued.
                if (application == null) {
                    return;
                }
                // Delivers the flag on the UI thread with NON_MODAL, so it waits until open modal
                // dialogs close.
                application.invokeLater(() -> {
                    if (!project.isDisposed()) projectCallback.accept(project, active);
                }, ModalityState.NON_MODAL);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    @NotNull
    public CompletableFuture<?> applyLicensing() {
        CompletableFuture<?> future = super.applyLicensing();
        // Attaches the callback only when the project future has finished normally, so the get
        // call below returns without waiting.
        if (projectFuture.isDone() && !projectFuture.isCancelled()) {
            Function<Object, Object> function =
                    obj -> {
                        // Passes every value through unchanged; only a LicensingFacade also
                        // triggers the callback, and any other result is ignored.
                        if (obj instanceof LicensingFacade) {
                            try {
                                Project project = projectFuture.get();
                                Application application = ApplicationManager.getApplication();
                                // ModalityState.any() lets the callback run even while a modal
                                // dialog is showing; failures in get or scheduling are swallowed.
                                application.invokeLater(() -> licenseCallback.accept(project, (LicensingFacade) obj), ModalityState.any());
                            } catch (Throwable ignored) {
                            }
                        }
                        return obj;
                    };

            // Chaining keeps the base future's result, so callers of applyLicensing still receive
            // it.
            future = future.thenApply(function);
        }
        if (future == null) reportNull(2);
        return future;
    }

    @Override
    protected void disposeTasks() {
        try {
            // Cleared first, so isActive already reports false while resources are being released.
            active = false;
            Notifier.update(null);
            // Gathers the tracker, if startTasks ever created one, together with all bindings, so
            // one loop releases the resources of both.
            SmartList<StateTracker> disposables = new SmartList<>();
            if (tracker != null) {
                disposables.add(tracker);
            }
            disposables.addAll(bindings);
            for (StateTracker tracker : disposables) {
                for (Resource resource : tracker.getResources()) {
                    // Each resource is released once per owner in this loop.
                    resource.release();
                }
            }
        } finally {
            // In a finally block, so base cleanup runs even if a release throws partway through.
            super.disposeTasks();
        }
    }

    /**
     * Throws the exception for a violated {@code @NotNull} contract.
     */
    private static void reportNull(int index) {
        // Always throws: index 0 and any other value give IllegalArgumentException, while 1 and 2
        // give IllegalStateException. For example, index 2 picks the first pattern, a two-element
        // argument array, the shared args[0] and its own args[1].
        String pattern;
        switch (index) {
            case 1:
            case 2:
                pattern = decodeString(-572251620 + -(char) -29272, -572251620 - 13759, (int) 66448011322748L);
                break;
            default:
                pattern = decodeString(-572251620 + -(char) -29275, -572251620 + -(char) -24786, (int) 66448011322748L);
                break;
        }
        // The argument count must match the placeholders in the chosen pattern: two for the return
        // checks 1 and 2, three for the parameter check.
        int entries = 0;
        switch (index) {
            case 1:
            case 2:
                entries = 2;
                break;
            default:
                entries = 3;
                break;
        }
        Object[] args = new Object[entries];

        switch (index) {
            case 1:
            case 2:
                args[0] = decodeString(-572251620 + -(char) -29270, -572251620 - 25346, (int) 66448011322748L);
                break;
            default:
                args[0] = decodeString(-572251620 + -(char) -29273, -572251620 + -(char) -29341, (int) 66448011322748L);
                break;
        }
        // The second argument is the only one that differs between index 1 and index 2.
        switch (index) {
            case 1:
                args[1] = decodeString(-572251620 + -(char) -29268, 572251620 + (char) -28780, (int) 66448011322748L);
                break;
            case 2:
                args[1] = decodeString(-572251620 + -(char) -29269, 572251620 + 19081, (int) 66448011322748L);
                break;
            default:
                args[1] = decodeString(-572251620 + -(char) -29271, 572251620 + (char) -24068, (int) 66448011322748L);
                break;
        }
        switch (index) {
            case 1:
            case 2:
                break;
            default:
                // Only the three-element array from the default path gets a third argument;
                // writing here for index 1 or 2 would overflow the two-element array.
                args[2] = decodeString(-572251620 + -(char) -29282, 572251620 + 28144, (int) 66448011322748L);
                break;
        }
        // The message is formatted before the exception type is chosen, so both exception types
        // carry the same text for the same index.
        String exceptionMessage = String.format(pattern, args);

        RuntimeException runtimeException = null;
        switch (index) {
            case 1:
            case 2:
                runtimeException = new IllegalStateException(exceptionMessage);
                break;
            default:
                runtimeException = new IllegalArgumentException(exceptionMessage);
                break;
        }
        throw runtimeException;
    }

    static {
        // Unpacks the string table; every chunk after the first is prefixed with its length
        String[] decoded = new String[9];
        // count is the next free slot in decoded; each decoded chunk takes one slot.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u001a';
        int position = -1;
        int key = 61;
        boolean lastBlock = false;
        while (true) {
            position++;
            // Position is moved past the length character before each slice, which is why it
            // starts at -1 for the first chunk.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // Each character is XORed with key ^ mask, where mask cycles through seven values
                // by character index. For example, index 8 uses the mask for 8 % 7 = 1.
                switch (index % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 34;
                        break;
                    case 5:
                        mask = 7;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded entries share one String instance.
            decoded[count++] = new String(chars).intern();
            // After a chunk, the next character is read as the length of the following chunk;
            // decoding continues while characters remain in the current block.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Stops after the second block; the first block switches to the second block's data,
            // key and first length below.
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0012';
            position = -1;
            // The second block uses its own key, so the same mask cycle produces different XOR
            // values.
            key = 97;
            lastBlock = true;
        }
        strings = decoded;
        stringCache = new String[9];
    }

    /**
     * Decodes an entry of the string table and caches the result.
     */
    private static String decodeString(int first, int second, int key) {
        // Mixes first and key with a fixed constant and keeps the low 16 bits as the table index;
        // the second argument plays no part in choosing the entry.
        int index = (first ^ key ^ 0xfffff10a) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int offset;
            // The offset is chosen from the low byte of the entry's first character as stored,
            // before that character is itself decoded.
            switch (chars[0] & 0xff) {
                case 0: offset = 120; break;
                case 1: offset = 27; break;
                case 2: offset = 233; break;
                case 3: offset = 201; break;
                case 4: offset = 143; break;
                case 5: offset = 228; break;
                case 6: offset = 25; break;
                case 7: offset = 118; break;
                case 8: offset = 141; break;
                case 9: offset = 66; break;
                case 10: offset = 251; break;
                case 11: offset = 108; break;
                case 12: offset = 142; break;
                case 13: offset = 236; break;
                case 14: offset = 102; break;
                case 15: offset = 223; break;
                case 16: offset = 116; break;
                case 17: offset = 234; break;
                case 18: offset = 7; break;
                case 19: offset = 58; break;
                case 20: offset = 124; break;
                case 21: offset = 70; break;
                case 22: offset = 252; break;
                case 23: offset = 202; break;
                case 24: offset = 217; break;
                case 25: offset = 90; break;
                case 26: offset = 62; break;
                case 27: offset = 146; break;
                case 28: offset = 34; break;
                case 29: offset = 196; break;
                case 30: offset = 134; break;
                case 31: offset = 136; break;
                case 32: offset = 188; break;
                case 33: offset = 14; break;
                case 34: offset = 115; break;
                case 35: offset = 211; break;
                case 36: offset = 206; break;
                case 37: offset = 79; break;
                case 38: offset = 41; break;
                case 39: offset = 56; break;
                case 40: offset = 63; break;
                case 41: offset = 209; break;
                case 42: offset = 74; break;
                case 43: offset = 198; break;
                case 44: offset = 126; break;
                case 45: offset = 4; break;
                case 46: offset = 77; break;
                case 47: offset = 169; break;
                case 48: offset = 229; break;
                case 49: offset = 94; break;
                case 50: offset = 186; break;
                case 51: offset = 38; break;
                case 52: offset = 153; break;
                case 53: offset = 30; break;
                case 54: offset = 17; break;
                case 55: offset = 225; break;
                case 56: offset = 159; break;
                case 57: offset = 200; break;
                case 58: offset = 88; break;
                case 59: offset = 193; break;
                case 60: offset = 147; break;
                case 61: offset = 248; break;
                case 62: offset = 129; break;
                case 63: offset = 55; break;
                case 64: offset = 218; break;
                case 65: offset = 9; break;
                case 66: offset = 208; break;
                case 67: offset = 152; break;
                case 68: offset = 1; break;
                case 69: offset = 78; break;
                case 70: offset = 135; break;
                case 71: offset = 181; break;
                case 72: offset = 165; break;
                case 73: offset = 139; break;
                case 74: offset = 49; break;
                case 75: offset = 111; break;
                case 76: offset = 109; break;
                case 77: offset = 99; break;
                case 78: offset = 92; break;
                case 79: offset = 106; break;
                case 80: offset = 192; break;
                case 81: offset = 250; break;
                case 82: offset = 8; break;
                case 83: offset = 54; break;
                case 84: offset = 87; break;
                case 85: offset = 221; break;
                case 86: offset = 95; break;
                case 87: offset = 112; break;
                case 88: offset = 24; break;
                case 89: offset = 122; break;
                case 90: offset = 23; break;
                case 91: offset = 28; break;
                case 92: offset = 91; break;
                case 93: offset = 114; break;
                case 94: offset = 216; break;
                case 95: offset = 175; break;
                case 96: offset = 35; break;
                case 97: offset = 46; break;
                case 98: offset = 101; break;
                case 99: offset = 104; break;
                case 100: offset = 43; break;
                case 101: offset = 231; break;
                case 102: offset = 190; break;
                case 103: offset = 59; break;
                case 104: offset = 235; break;
                case 105: offset = 44; break;
                case 106: offset = 103; break;
                case 107: offset = 243; break;
                case 108: offset = 11; break;
                case 109: offset = 39; break;
                case 110: offset = 145; break;
                case 111: offset = 121; break;
                case 112: offset = 57; break;
                case 113: offset = 53; break;
                case 114: offset = 128; break;
                case 115: offset = 150; break;
                case 116: offset = 247; break;
                case 117: offset = 238; break;
                case 118: offset = 61; break;
                case 119: offset = 137; break;
                case 120: offset = 151; break;
                case 121: offset = 239; break;
                case 122: offset = 2; break;
                case 123: offset = 160; break;
                case 124: offset = 144; break;
                case 125: offset = 19; break;
                case 126: offset = 10; break;
                case 127: offset = 82; break;
                case 128: offset = 199; break;
                case 129: offset = 68; break;
                case 130: offset = 131; break;
                case 131: offset = 254; break;
                case 132: offset = 29; break;
                case 133: offset = 51; break;
                case 134: offset = 207; break;
                case 135: offset = 222; break;
                case 136: offset = 246; break;
                case 137: offset = 242; break;
                case 138: offset = 132; break;
                case 139: offset = 140; break;
                case 140: offset = 15; break;
                case 141: offset = 6; break;
                case 142: offset = 163; break;
                case 143: offset = 244; break;
                case 144: offset = 40; break;
                case 145: offset = 183; break;
                case 146: offset = 37; break;
                case 147: offset = 154; break;
                case 148: offset = 249; break;
                case 149: offset = 48; break;
                case 150: offset = 149; break;
                case 151: offset = 245; break;
                case 152: offset = 113; break;
                case 153: offset = 232; break;
                case 154: offset = 110; break;
                case 155: offset = 212; break;
                case 156: offset = 76; break;
                case 157: offset = 67; break;
                case 158: offset = 158; break;
                case 159: offset = 107; break;
                case 160: offset = 156; break;
                case 161: offset = 138; break;
                case 162: offset = 93; break;
                case 163: offset = 226; break;
                case 164: offset = 214; break;
                case 165: offset = 224; break;
                case 166: offset = 203; break;
                case 167: offset = 179; break;
                case 168: offset = 168; break;
                case 169: offset = 227; break;
                case 170: offset = 75; break;
                case 171: offset = 84; break;
                case 172: offset = 220; break;
                case 173: offset = 205; break;
                case 174: offset = 253; break;
                case 175: offset = 127; break;
                case 176: offset = 123; break;
                case 177: offset = 167; break;
                case 178: offset = 117; break;
                case 179: offset = 33; break;
                case 180: offset = 47; break;
                case 181: offset = 45; break;
                case 182: offset = 177; break;
                case 183: offset = 171; break;
                case 184: offset = 21; break;
                case 185: offset = 187; break;
                case 186: offset = 195; break;
                case 187: offset = 50; break;
                case 188: offset = 86; break;
                case 189: offset = 173; break;
                case 190: offset = 52; break;
                case 191: offset = 184; break;
                case 192: offset = 0; break;
                case 193: offset = 72; break;
                case 194: offset = 185; break;
                case 195: offset = 213; break;
                case 196: offset = 237; break;
                case 197: offset = 176; break;
                case 198: offset = 255; break;
                case 199: offset = 18; break;
                case 200: offset = 172; break;
                case 201: offset = 148; break;
                case 202: offset = 42; break;
                case 203: offset = 89; break;
                case 204: offset = 240; break;
                case 205: offset = 230; break;
                case 206: offset = 97; break;
                case 207: offset = 64; break;
                case 208: offset = 194; break;
                case 209: offset = 130; break;
                case 210: offset = 178; break;
                case 211: offset = 32; break;
                case 212: offset = 161; break;
                case 213: offset = 180; break;
                case 214: offset = 133; break;
                case 215: offset = 105; break;
                case 216: offset = 60; break;
                case 217: offset = 197; break;
                case 218: offset = 204; break;
                case 219: offset = 83; break;
                case 220: offset = 100; break;
                case 221: offset = 5; break;
                case 222: offset = 170; break;
                case 223: offset = 96; break;
                case 224: offset = 119; break;
                case 225: offset = 20; break;
                case 226: offset = 36; break;
                case 227: offset = 164; break;
                case 228: offset = 71; break;
                case 229: offset = 13; break;
                case 230: offset = 3; break;
                case 231: offset = 81; break;
                case 232: offset = 166; break;
                case 233: offset = 215; break;
                case 234: offset = 26; break;
                case 235: offset = 157; break;
                case 236: offset = 65; break;
                case 237: offset = 182; break;
                case 238: offset = 16; break;
                case 239: offset = 210; break;
                case 240: offset = 80; break;
                case 241: offset = 73; break;
                case 242: offset = 174; break;
                case 243: offset = 85; break;
                case 244: offset = 189; break;
                case 245: offset = 125; break;
                case 246: offset = 31; break;
                case 247: offset = 155; break;
                case 248: offset = 162; break;
                case 249: offset = 98; break;
                case 250: offset = 191; break;
                case 251: offset = 241; break;
                case 252: offset = 12; break;
                case 253: offset = 219; break;
                case 254: offset = 69; break;
                default: offset = 22; break;
            }
            int mixed = second ^ key;
            // Two separate keys come from second ^ key, one from the low byte and one from the
            // next byte, each reduced by the offset and wrapped into 0..255. For example, a low
            // byte of 10 with offset 27 gives -17, then 239.
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use one key and odd positions the other, so neighbouring characters
            // decode independently of each other.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each use, the key is rotated right by three bits within one byte and
                    // XORed with the character just decoded, so each key depends on the decoded
                    // text so far.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Caching the interned result means each index is decoded only once; later calls
            // return the cached string.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
