// Stand-in for the licence-server client's pair of two values.
package com.jetbrains.U.D;

public class Z<A, B> {
    public final A U;
    public final B D;

    public Z(A first, B second) {
        this.U = first;
        this.D = second;
    }
}
