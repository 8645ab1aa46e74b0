// Stand-in for the account hub client's result of a validated certificate chain.
package com.jetbrains.hub.http;

import java.security.cert.X509Certificate;

public class ChainResult {

    private ChainResult(X509Certificate certificate) {
    }

    public static ChainResult fromCertificate(X509Certificate certificate) {
        return new ChainResult(certificate);
    }
}
