// Stand-in for the host IDE's platform API: the parent/child tree that disposes children with their parent.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Disposer {
    private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();

    private Disposer() {
    }

    public static void register(Disposable parent, Disposable child) {
        synchronized (children) {
            children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
        }
    }

    public static void dispose(Disposable disposable) {
        List<Disposable> own;
        synchronized (children) {
            own = children.remove(disposable);
        }
        if (own != null) {
            for (int i = own.size() - 1; i >= 0; i--) {
                dispose(own.get(i));
            }
        }
        disposable.dispose();
    }
}
