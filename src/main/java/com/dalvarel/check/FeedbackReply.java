package com.dalvarel.check;

/** The user's answer to a server's confirmation: the id they accepted, if any. */
public final class FeedbackReply {
    private final String acceptedId;

    public FeedbackReply(String acceptedId) {
        this.acceptedId = acceptedId;
    }

    public String getAcceptedId() {
        return acceptedId;
    }
}
