package com.dalvarel.check;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.data.ProjectEntry;

/**
 * Follows the licence of one more product that a task checks along with its own.
 */
final class ProjectBinding extends StateTracker {
    private final ProjectEntry entry;
    private final String code;

    ProjectBinding(BaseTask task, ProjectEntry entry, String code) {
        super(task, task.getContext());
        this.entry = entry;
        this.code = code;
    }

    AssetStore getStore() {
        return entry.getStore();
    }

    String getCode() {
        return code;
    }
}
