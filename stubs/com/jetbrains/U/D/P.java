// Stand-in for the licence-server client's choices for checking a signed answer (its members are reached only by keyed look-up).
package com.jetbrains.U.D;

public enum P {
    n,
    D_2
}
