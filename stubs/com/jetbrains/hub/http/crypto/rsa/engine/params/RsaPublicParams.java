// Stand-in for the account hub client's RSA key parameters (modulus and exponent).
package com.jetbrains.hub.http.crypto.rsa.engine.params;

import java.math.BigInteger;

public class RsaPublicParams {
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaPublicParams(boolean privateKey, long key, BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
