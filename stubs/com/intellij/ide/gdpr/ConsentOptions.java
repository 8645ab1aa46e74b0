// Stand-in for the host IDE's platform API: the data-sharing consents the user has answered.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ConsentOptions {
    private static final ConsentOptions ourInstance = new ConsentOptions();
    private static final String EAP_FEEDBACK_PREFIX = "eap";

    private final List<Consent> consents = new CopyOnWriteArrayList<>();

    public static ConsentOptions getInstance() {
        return ourInstance;
    }

    public static Predicate<Consent> condEAPFeedbackConsent() {
        return consent -> consent.getId().startsWith(EAP_FEEDBACK_PREFIX);
    }

    public void setConsents(Collection<Consent> answered) {
        consents.clear();
        consents.addAll(answered);
    }

    // the consents the filter takes, and whether one of them is accepted
    public Pair<List<Consent>, Boolean> getConsents(Predicate<? super Consent> filter) {
        List<Consent> matching = new ArrayList<>();
        boolean accepted = false;
        for (Consent consent : consents) {
            if (filter.test(consent)) {
                matching.add(consent);
                accepted |= consent.isAccepted();
            }
        }
        return Pair.create(matching, accepted);
    }
}
