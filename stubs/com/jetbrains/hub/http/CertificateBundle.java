// Stand-in for the account hub client's bundled root certificate and revocation list data.
package com.jetbrains.hub.http;

public class CertificateBundle {
    public final byte[] rootCertificateData;
    public final byte[] revocationData;

    public CertificateBundle(byte[] rootCertificateData, byte[] revocationData) {
        this.rootCertificateData = rootCertificateData;
        this.revocationData = revocationData;
    }
}
