// Stand-in for the host IDE's platform API: helpers for collections.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
    private ContainerUtil() {
    }

    public static <T, V> List<V> map(Iterable<? extends T> items, Function<? super T, ? extends V> mapping) {
        List<V> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapping.apply(item));
        }
        return result;
    }
}
