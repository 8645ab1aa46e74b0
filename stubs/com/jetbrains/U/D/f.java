// Stand-in for the licence-server client's mutable value holder.
package com.jetbrains.U.D;

public class f<T> {
    private T value;

    public f(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
