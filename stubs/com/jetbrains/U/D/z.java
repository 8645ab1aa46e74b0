// Stand-in for the licence-server client's failure of a signed answer to pass its check.
package com.jetbrains.U.D;

public class z extends Exception {
    public z(String message) {
        super(message);
    }
}
