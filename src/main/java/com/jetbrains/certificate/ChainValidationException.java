package com.jetbrains.certificate;

/** Thrown when a certificate chain does not lead to the bundled root or a link fails its check. */
public class ChainValidationException extends Exception {

    public ChainValidationException(CertificateChainValidator validator, String message) {
        super(message);
    }
}
