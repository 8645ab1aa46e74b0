// Stand-in for the licence-server client's checker of a signature (its members are reached only by keyed look-up).
package com.jetbrains.U.D;

public class t {
}
