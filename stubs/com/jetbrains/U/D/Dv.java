// Stand-in for the licence-server client's user account (its members are reached only by keyed look-up).
package com.jetbrains.U.D;

public class Dv {
}
