package com.app.ide.core.tasks;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * A check box for one consent; commit saves whether it is ticked, beside the other answered consents.
 */
final class ConsentChecker extends JCheckBox {
    private final Consent consent;

    ConsentChecker(Consent consent, long key) {
        super(consent.getId(), consent.isAccepted());
        this.consent = consent;
        setOpaque(false);
    }

    void commit(int keyHigh, int keyMiddle, char keyLow) {
        ConsentOptions options = ConsentOptions.getInstance();
        List<Consent> answered = new ArrayList<>();
        for (Consent known : options.getConsents(other -> true).getFirst()) {
            if (!known.getId().equals(this.consent.getId())) {
                answered.add(known);
            }
        }
        answered.add(new Consent(this.consent.getId(), isSelected()));
        options.setConsents(answered);
    }
}
