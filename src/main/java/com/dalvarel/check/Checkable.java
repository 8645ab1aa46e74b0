package com.dalvarel.check;

import com.dalvarel.common.model.AssetPayload;

import java.util.Map;

/**
 * A floating licence ticket: the server it comes from and, once obtained, the ticket the server gave.
 * Only the server address is kept in the store, so that is its key.
 */
public class Checkable implements AssetPayload {
    private final String serverUrl;
    private volatile String ticketId;

    public Checkable(String serverUrl, String ticketId, long validity, String signature, Map<?, ?> properties) {
        this.serverUrl = serverUrl;
        this.ticketId = ticketId;
    }

    public static Checkable parse(String serverUrl) {
        return new Checkable(serverUrl, null, 0L, null, null);
    }

    @Override
    public String getKey() {
        return serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTicketId() {
        return ticketId;
    }

    public boolean isProlongable() {
        return ticketId != null && !ticketId.isEmpty();
    }

    // a ticket is in force once the server has given it
    public boolean isEnabled() {
        return ticketId != null;
    }

    public void update(String ticketId) {
        this.ticketId = ticketId;
    }
}
