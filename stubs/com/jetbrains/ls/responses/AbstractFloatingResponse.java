// Stand-in for the licence-server client's base of the answers about floating tickets.
package com.jetbrains.ls.responses;

public abstract class AbstractFloatingResponse {
}
