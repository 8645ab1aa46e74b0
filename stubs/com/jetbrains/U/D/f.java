// Stand-in for the licence-server client's value holder.
package com.jetbrains.U.D;

public class f<T> {
    private final T value;

    public f(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
