package com.dalvarel.check;

import java.util.Deque;
import java.util.Iterator;

/**
 * The path of field names, from the root object, that leads to one scalar value of a JSON document.
 */
final class Binding {
    private final String[] path;

    Binding(String... path) {
        this.path = path.clone();
    }

    // parents holds the names of the enclosing named objects and arrays, outermost first
    boolean matches(Deque<String> parents, String name) {
        if (name == null || parents.size() + 1 != path.length || !path[path.length - 1].equals(name)) {
            return false;
        }
        Iterator<String> it = parents.iterator();
        for (int i = 0; it.hasNext(); i++) {
            if (!path[i].equals(it.next())) {
                return false;
            }
        }
        return true;
    }
}
