package com.jetbrains.certificate;

/** Thrown when a certificate of the chain is on a bundled revocation list. */
public class RevocationException extends ChainValidationException {
    public RevocationException(CertificateChainValidator validator, String message) {
        super(validator, message);
    }
}
