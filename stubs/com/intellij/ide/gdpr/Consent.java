// Stand-in for the host IDE's platform API: one data-sharing consent the user has given or refused.
package com.intellij.ide.gdpr;

public class Consent {
    private final String id;
    private final boolean accepted;

    public Consent(String id, boolean accepted) {
        this.id = id;
        this.accepted = accepted;
    }

    public String getId() {
        return id;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
