// Stand-in for the licence-server client's result code of an answer (its values are reached only by keyed look-up).
package com.jetbrains.ls.responses;

public enum ResponseCode {
}
