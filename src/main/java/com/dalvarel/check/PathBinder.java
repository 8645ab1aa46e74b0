package com.dalvarel.check;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Picks the texts of the values that several bindings name, first binding first; the walk stops once
 * every one is found.
 */
class PathBinder implements ValueSelector {
    private final Binding[] bindings;
    private final Object[] values;
    private final Deque<String> parents = new ArrayDeque<>();
    private int found;

    PathBinder(Binding[] rest, Binding first) {
        this.bindings = new Binding[rest.length + 1];
        this.bindings[0] = first;
        System.arraycopy(rest, 0, this.bindings, 1, rest.length);
        this.values = new Object[this.bindings.length];
    }

    Object[] result() {
        return values.clone();
    }

    @Override
    public boolean enterObject(String name) {
        if (name != null) parents.addLast(name);
        return true;
    }

    @Override
    public boolean exitObject(String name) {
        if (name != null) parents.removeLast();
        return true;
    }

    @Override
    public boolean enterArray(String name) {
        return enterObject(name);
    }

    @Override
    public boolean exitArray(String name) {
        return exitObject(name);
    }

    @Override
    public boolean acceptValue(String name, String text) {
        for (int i = 0; i < bindings.length; i++) {
            if (values[i] == null && bindings[i].matches(parents, name)) {
                values[i] = text;
                found++;
            }
        }
        return found < bindings.length;
    }
}
