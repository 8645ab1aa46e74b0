// Stand-in for the licence-server client's answer to a request to prolong a floating ticket.
package com.jetbrains.ls.responses;

public class ProlongTicketResponse extends AbstractFloatingResponse {
}
