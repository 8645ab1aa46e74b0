// Stand-in for the licence-server client's answer to a request to release a floating ticket.
package com.jetbrains.ls.responses;

public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
