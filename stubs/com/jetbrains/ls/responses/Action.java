// Stand-in for the licence-server client's action an answer asks for (its values are reached only by keyed look-up).
package com.jetbrains.ls.responses;

public enum Action {
}
