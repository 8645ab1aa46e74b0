package com.dalvarel.check;

import com.dalvarel.check.core.AssetException;

/** No ticket could be had from a server; the details name the failure behind it. */
public class TicketException extends AssetException {

    public TicketException(String message) {
        super(message);
    }

    public TicketException(String message, String details) {
        super(message, details);
    }
}
