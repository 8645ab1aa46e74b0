// Stand-in for the licence-server client's answer to a request for a floating ticket.
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
}
