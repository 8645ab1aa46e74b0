package com.jetbrains.certificate;

/** Thrown when a certificate chain does not lead to the bundled root or a link fails its check. */
public class ChainValidationException extends Exception {
    private final CertificateChainValidator validator;

    public ChainValidationException(CertificateChainValidator validator, String message) {
        super(message);
        this.validator = validator;
    }

    public CertificateChainValidator getValidator() {
        return validator;
    }
}
