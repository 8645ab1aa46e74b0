package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.Descriptor;
import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.NotificationGroup;
import com.dalvarel.client.core.SimpleAssetStore;
import com.dalvarel.client.core.data.ProjectEntry;
import com.rendador.util.BrowserModel;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BaseTaskTest {
    private final List<String> events = new ArrayList<>();
    private final AssetStore store = new SimpleAssetStore("P1", "user", "product");

    private final BaseTask task = new BaseTask(new TaskBinding("product", store), new LicenseManager()) {
        @Override
        protected boolean isActive() {
            return true;
        }

        @Override
        public Descriptor getDescriptor() {
            return null;
        }

        @Override
        protected LicenseContext createIndicator() {
            return null;
        }

        @Override
        protected BrowserModel createProcess(AssetStore host, NotificationGroup id, String field) {
            return null;
        }

        @Override
        public CompletableFuture<?> startTasks(NotificationGroup group) {
            return CompletableFuture.completedFuture(null);
        }

        @Override
        protected void onDeactivate() {
            events.add("deactivated");
        }

        @Override
        protected void onActivate() {
            events.add("activated");
        }
    };

    @Test
    void aMissingStateIsRejectedAndOnlyAUsableStateWithEveryPayloadPasses() {
        assertEquals(LicenseState.REJECTED, task.resolveState(Collections.emptyList()));
        assertEquals(LicenseState.VALID, task.resolveState(List.of(LicenseState.VALID, LicenseState.REJECTED)));

        assertFalse(task.checkState(LicenseState.REJECTED, Collections.emptyList()));
        assertTrue(task.checkState(LicenseState.VALID, Collections.emptyList()));
        ProjectBinding unlicensed = new ProjectBinding(task, new ProjectEntry(store), "P2");
        assertFalse(task.checkState(LicenseState.VALID, List.of(unlicensed)));
    }

    @Test
    void pendingEntriesAreTheBindingsWithoutPayloadThatTheFilterTakes() {
        ProjectBinding first = new ProjectBinding(task, new ProjectEntry(store), "P2");
        ProjectBinding second = new ProjectBinding(task, new ProjectEntry(store), "P3");
        task.bindings.add(first);
        task.bindings.add(second);
        assertEquals(List.of(first, second), new ArrayList<>(task.collectEntries(true, null)));
        assertEquals(List.of(second), new ArrayList<>(task.collectEntries(true, b -> b.getCode().equals("P3"))));
    }

    @Test
    void onlyTheCompletedGroupActivatesTheProductBeforeItsListenersAreTold() {
        NotificationGroup other = new NotificationGroup();
        other.addListener(() -> events.add("other told"));
        task.notifyGroup(other);
        assertEquals(List.of("other told"), events);

        events.clear();
        Runnable told = () -> events.add("completed told");
        NotificationGroup.COMPLETED.addListener(told);
        task.notifyGroup(NotificationGroup.COMPLETED);
        assertEquals(List.of("activated", "completed told"), events);

        events.clear();
        task.dispose();
        assertEquals(List.of("deactivated"), events);
        assertTrue(task.bindings.isEmpty());
    }
}
