// Stand-in for the licence-server client's refusal of a server to give the licence asked for.
package com.jetbrains.U.D;

public class r extends Exception {
    public r(String message) {
        super(message);
    }
}
