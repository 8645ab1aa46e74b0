// Stand-in for the account hub client's RSA signature engine, here on the JDK's own signature classes.
package com.jetbrains.hub.http;

import com.jetbrains.hub.http.crypto.rsa.engine.params.RsaPublicParams;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

public class CryptoProvider {
    private final String algorithm;

    private CryptoProvider(String algorithm) {
        this.algorithm = algorithm;
    }

    /** The engine for an RSA signature algorithm, or null when the algorithm is not RSA or unknown. */
    public static CryptoProvider getProvider(long key, String algorithm) {
        if (algorithm == null || !algorithm.toUpperCase().endsWith("WITHRSA")) {
            return null;
        }
        try {
            Signature.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return new CryptoProvider(algorithm);
    }

    public static boolean verify(CryptoProvider provider, RsaPublicParams params, byte[] data, long key, byte[] signature)
            throws GeneralSecurityException {
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(params.getModulus(), params.getExponent()));
        Signature verifier = Signature.getInstance(provider.algorithm);
        verifier.initVerify(publicKey);
        verifier.update(data);
        return verifier.verify(signature);
    }
}
