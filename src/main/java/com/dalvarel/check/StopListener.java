package com.dalvarel.check;

import com.dalvarel.check.core.AssetException;
import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.Resource;
import com.dalvarel.common.model.AssetPayload;
import com.intellij.openapi.application.Application;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Base of a floating licence: gets, prolongs and releases tickets from the licence server of a session,
 * and keeps the ticket in use; released, it gives the ticket back.
 */
public abstract class StopListener implements Resource {

    /** How prolonging a ticket ended. */
    public enum Outcome {
        OK,
        REFUSED,
        VERIFICATION_FAILED,
        DISCONNECTED
    }

    protected final LicenseContext state;
    protected final Application application;
    protected final PluginLoaderBase source;
    private volatile AssetPayload current;

    protected StopListener(LicenseContext state, Application application, PluginLoaderBase source) {
        this.state = state;
        this.application = application;
        this.source = source;
    }

    protected abstract String getProductName();

    public abstract void checkTicket();

    public abstract void releaseAndClear();

    public abstract void setTicket(AssetPayload payload) throws ReportException;

    protected abstract Outcome prolongTicket(Checkable ticket);

    protected abstract boolean releaseTicket(String serverUrl, String ticketId);

    protected abstract Checkable obtainTicket(String serverUrl)
            throws ParseFailure, ConfirmationException, TicketException, ServerException;

    protected Checkable getStoredTicket() {
        AssetPayload payload = current;
        return payload instanceof Checkable ? (Checkable) payload : null;
    }

    protected void updateTicket(AssetPayload payload) {
        current = payload;
    }

    protected void clearSession() {
        state.getTicketStore().delete();
    }

    protected Checkable refreshTicket(String serverUrl) throws AssetException {
        try {
            return obtainTicket(serverUrl);
        } catch (ParseFailure e) {
            throw new AssetException(e.getMessage(), e);
        }
    }

    protected Checkable createTicket(String serverUrl, String ticketId, long validity, String signature,
                                     Map<?, ?> properties) {
        return new Checkable(serverUrl, ticketId, validity, signature, properties);
    }

    protected static void validateId(String serverUrl) throws MalformedURLException {
        new URL(serverUrl);
    }

    protected String getHostId() {
        return state.getHostId();
    }

    protected String getVersion() {
        return state.getVersion();
    }

    @Override
    public void release() {
        releaseAndClear();
    }
}
