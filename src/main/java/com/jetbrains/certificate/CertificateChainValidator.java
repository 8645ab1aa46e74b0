package com.jetbrains.certificate;

import com.runtime.support.core.RuntimeState;
import com.runtime.support.core.reflect.ReflectionCache;
import com.jetbrains.hub.http.CertificateBundle;
import com.jetbrains.hub.http.ChainResult;
import com.jetbrains.hub.http.CryptoProvider;
import com.jetbrains.hub.http.crypto.rsa.engine.params.RsaPublicParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
    // Status codes appended to the failure message.
    private static int statusNone;
    private static int statusWeakKey;
    private static int statusError;
    private final CertificateBundle certBundle;
    private static int[] scratch;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] decoded = new String[8];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '\u0005';
        int position = -1;
        setScratch(new int[4]);
        int key = 95;
        boolean secondSource = false;
        while (true) {
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 96;
                        break;
                    case 5:
                        mask = 26;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            source = "";
            sourceLength = ""
                    .length();
            chunkLength = 'P';
            position = -1;
            key = 110;
            secondSource = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[8];
        statusNone = 0;
        statusWeakKey = 1;
        statusError = 2;
    }

    public static void setScratch(int[] n) { scratch = n; }
    public static int[] getScratch() { return scratch; }

    public CertificateChainValidator(CertificateBundle bundle) {
        this.certBundle = bundle;
    }

    /** Loads the bundled root CA certificate. */
    @NotNull
    protected Object loadRootCertificate(long rootXorKey) throws Exception {
        try {
            Object factory;
            try {
                factory = ReflectionCache.method(6337787614192942313L, rootXorKey).invoke(null,
                        ReflectionCache.args(decodeString(-1720424820 - -10784, -1720424820 - -16920, (int) rootXorKey)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                return (Certificate) ReflectionCache.method(6337695262103573338L, rootXorKey).invoke(factory,
                        ReflectionCache.args(new ByteArrayInputStream((byte[]) certBundle.rootCertificateData)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a certification path from leafBytes to the bundled root, verifies the signature of each link
     * and checks every collected certificate against the bundled CRLs.
     */
    @NotNull
    public final Object validateChain(int keyHigh, int keyMid, byte[] leafBytes,
                                      Collection certBundle, boolean strict, char marker) throws Exception {
        try {
            long xorKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) marker << 48 >>> 48;

            long rootExpRemapped = xorKey ^ 0x44905051f91bL;
            long signatureKey = xorKey ^ 0x73fa1fcbb8b8L;
            long modulusKey = xorKey ^ 0x776a49824fcaL;
            long exponentKey = xorKey ^ 0x6a1bdb18d5e2L;

            int[] n = getScratch();

            CertificateFactory certificateFactory;
            try {
                certificateFactory = (CertificateFactory) ReflectionCache.method(-5841418503985904142L, xorKey).invoke(null,
                        ReflectionCache.args(decodeString(-920242470 + -(char) -13020, 920373540 - (char) -4323, (int) xorKey)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Collection crls;
            try {
                crls = (Collection) ReflectionCache.method(-5841301286494491316L, xorKey).invoke(certificateFactory,
                        ReflectionCache.args(new ByteArrayInputStream((byte[]) this.certBundle.revocationData)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object leafObject;
            try {
                leafObject = ReflectionCache.method(-5841378914679788991L, xorKey).invoke(certificateFactory,
                        ReflectionCache.args(new ByteArrayInputStream(leafBytes)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate leafCert = (X509Certificate) leafObject;

            Set<Certificate> allCerts = new HashSet<>();
            allCerts.add(leafCert);

            boolean valid = false;
            int validationStatus = statusNone;

            try {
                X509Certificate rootCert = (X509Certificate) loadRootCertificate(rootExpRemapped);

                X509CertSelector certSelector = new X509CertSelector();
                try {
                    ReflectionCache.method(-5841184630962721223L, xorKey).invoke(certSelector, ReflectionCache.args(leafCert));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                PKIXBuilderParameters builderParams = new PKIXBuilderParameters(
                        Collections.singleton(new TrustAnchor(rootCert, null)), certSelector);

                if (n != null) {
                    try {
                        ReflectionCache.method(-5841684945993684146L, xorKey).invoke(builderParams, ReflectionCache.args(false));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (n == null || !strict) {
                    Object leafValue;
                    try {
                        leafValue = ReflectionCache.method(-5841632513752449251L, xorKey).invoke(leafCert, ReflectionCache.noArgs());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        ReflectionCache.method(-5841549118737919497L, xorKey).invoke(builderParams, ReflectionCache.args(leafValue));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                collectCertificates:
                {
                    Iterator iterator = certBundle.iterator();
                    while (iterator.hasNext()) {
                        byte[] data = (byte[]) iterator.next();
                        Certificate cert;
                        try {
                            cert = (Certificate) ReflectionCache.method(-5841378914679788991L, xorKey)
                                    .invoke(certificateFactory, ReflectionCache.args(new ByteArrayInputStream(data)));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        allCerts.add(cert);
                        if (n == null) {
                            break collectCertificates;
                        }
                    }

                    Object certStore;
                    try {
                        certStore = ReflectionCache.method(-5841505341589335477L, xorKey).invoke(null,
                                ReflectionCache.args(decodeString(-920242470 + -(char) -13019, -920242470 + -(char) -4748, (int) xorKey),
                                        new CollectionCertStoreParameters(allCerts)));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        ReflectionCache.method(-5840850186911879820L, xorKey).invoke(builderParams, ReflectionCache.args(certStore));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object builder;
                try {
                    builder = ReflectionCache.method(-5840775143402635548L, xorKey).invoke(null,
                            ReflectionCache.args(decodeString(-920242470 + -(char) -13018, -920373540 - -(char) -5029, (int) xorKey)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object builderResult;
                try {
                    builderResult = ReflectionCache.method(-5840723984538173114L, xorKey).invoke(builder, ReflectionCache.args(builderParams));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                CertPath certPath;
                try {
                    certPath = (CertPath) ReflectionCache.method(-5840658603556972328L, xorKey).invoke(builderResult, ReflectionCache.noArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (certPath != null) {
                    Object pathValidator;
                    try {
                        pathValidator = ReflectionCache.method(-5841106498184685948L, xorKey).invoke(null,
                                ReflectionCache.args(decodeString(-920242470 + -(char) -13017, 920373540 - (char) -134, (int) xorKey)));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        valid = (CertPathValidatorResult) ReflectionCache.method(-5841034176823049076L, xorKey)
                                .invoke(pathValidator, ReflectionCache.args(certPath, builderParams)) != null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    List intermediateCerts;
                    try {
                        intermediateCerts = (List) ReflectionCache.method(-5840965301757207464L, xorKey).invoke(certPath, ReflectionCache.noArgs());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (n == null || intermediateCerts != null) {
                        if (!intermediateCerts.isEmpty()) {
                            List extendedCerts = new ArrayList<>(intermediateCerts);
                            extendedCerts.add(rootCert);

                            // Each certificate is verified with the key of the one that follows it.
                            X509Certificate subjectCert = null;
                            Iterator certIterator = extendedCerts.iterator();
                            do {
                                if (!certIterator.hasNext()) {
                                    break;
                                }
                                Certificate entry = (Certificate) certIterator.next();
                                X509Certificate certX509 = (X509Certificate) X509Certificate.class.cast(entry);
                                if (n == null) {
                                    break;
                                }
                                if (subjectCert == null) {
                                    subjectCert = certX509;
                                    continue;
                                }

                                PublicKey issuerKey = certX509.getPublicKey();

                                String sigAlgName;
                                try {
                                    sigAlgName = (String) ReflectionCache.method(-5840927144707874287L, xorKey)
                                            .invoke(subjectCert, ReflectionCache.noArgs());
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                CryptoProvider provider = CryptoProvider.getProvider(signatureKey, sigAlgName);
                                if (provider != null && issuerKey instanceof RSAPublicKey) {
                                    RsaPublicParams rsaParams = new RsaPublicParams(false, modulusKey,
                                            ((RSAPublicKey) RSAPublicKey.class.cast(issuerKey)).getModulus(),
                                            ((RSAPublicKey) RSAPublicKey.class.cast(issuerKey))
                                                    .getPublicExponent());
                                    byte[] tbs;
                                    try {
                                        tbs = (byte[]) ReflectionCache.method(-5840273383485625736L, xorKey)
                                                .invoke(subjectCert, ReflectionCache.noArgs());
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    byte[] sig;
                                    try {
                                        sig = (byte[]) ReflectionCache.method(-5840202431649399761L, xorKey)
                                                .invoke(subjectCert, ReflectionCache.noArgs());
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    valid = CryptoProvider.verify(provider, rsaParams, tbs, exponentKey, sig);
                                } else {
                                    Signature signature = Signature.getInstance(sigAlgName);
                                    try {
                                        ReflectionCache.method(-5840136412929328699L, xorKey).invoke(signature, ReflectionCache.args(issuerKey));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    byte[] tbs;
                                    try {
                                        tbs = (byte[]) ReflectionCache.method(-5840273383485625736L, xorKey)
                                                .invoke(subjectCert, ReflectionCache.noArgs());
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    signature.update(tbs);
                                    byte[] sig;
                                    try {
                                        sig = (byte[]) ReflectionCache.method(-5840202431649399761L, xorKey)
                                                .invoke(subjectCert, ReflectionCache.noArgs());
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    valid = signature.verify(sig);
                                }

                                if (valid && issuerKey instanceof RSAPublicKey) {
                                    if (!millerRabinTest(
                                            ((RSAPublicKey) RSAPublicKey.class.cast(issuerKey)).getPublicExponent(),
                                            ((RSAPublicKey) RSAPublicKey.class.cast(issuerKey)).getModulus())
                                            .get()) {
                                        valid = false;
                                        validationStatus = statusWeakKey;
                                    }
                                }
                                if (!valid) {
                                    break;
                                }
                                subjectCert = certX509;
                            } while (n != null);
                        }
                    }
                }
            } catch (Exception e) {
                valid = false;
                validationStatus = statusError;
            }

            if (!valid) {
                String statusLabel = validationStatus > 0
                        ? decodeString(-920242470 + -(char) -13016, 920242470 + (char) -5046, (int) xorKey) + validationStatus + ""
                        : "";
                throw new ChainValidationException(this,
                        decodeString(-920242470 + -(char) -13015, -920242470 + -(char) -5409, (int) xorKey) + statusLabel);
            }

            Iterator crlIterator = crls.iterator();
            boolean hasNext = crlIterator.hasNext();
            crlLoop:
            while (hasNext) {
                CRL crl = (CRL) crlIterator.next();
                for (Certificate cert : allCerts) {
                    try {
                        hasNext = (Boolean) ReflectionCache.method(-5840047076719474597L, xorKey).invoke(crl, ReflectionCache.args(cert));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (n == null) {
                        continue crlLoop;
                    }
                    if (hasNext) {
                        throw new RevocationException(this,
                                decodeString(-920242470 + -(char) -13014, -920373540 - -(char) -6775, (int) xorKey));
                    }
                }
                hasNext = crlIterator.hasNext();
            }

            ChainResult result = ChainResult.fromCertificate(leafCert);
            if (RuntimeState.current() == null) {
                setScratch(new int[1]);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks the key's arithmetic against a random value, including a comparison of the
     * library result with modularPower.
     */
    private static Supplier<Boolean> millerRabinTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long key = 2779551625906L;
                long pubExponentKeyRemapped = key ^ 0x4dc7a33602ecL;

                int[] n = getScratch();

                int bitLength;
                try {
                    bitLength = (Integer) ReflectionCache.method(-952725164390576580L, key).invoke(modulus, ReflectionCache.noArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger witness = new BigInteger(Math.max(bitLength >> 1, 128), new Random());

                Object reduced;
                try {
                    reduced = ReflectionCache.method(-952697463810592926L, key).invoke(modulus, ReflectionCache.args(witness));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object reducedAgain;
                try {
                    reducedAgain = ReflectionCache.method(-954256138637352758L, key).invoke(reduced, ReflectionCache.args(modulus));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean matches;
                try {
                    matches = (Boolean) ReflectionCache.method(-954379653846652715L, key).invoke(witness, ReflectionCache.args(reducedAgain));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (n == null) {
                    return matches;
                }
                if (!matches) {
                    return false;
                }

                Object power;
                try {
                    power = ReflectionCache.method(-952598543652642084L, key).invoke(witness, ReflectionCache.args(exponent, modulus));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    matches = (Boolean) ReflectionCache.method(-954379653846652715L, key).invoke(power,
                            ReflectionCache.args(modularPower(witness, pubExponentKeyRemapped, exponent, modulus)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return matches;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    /** Square-and-multiply loop over the bits of exponent, reducing by modulus at each step. */
    private static Object modularPower(BigInteger base, long key, BigInteger exponent, BigInteger modulus) {
        try {
            int[] n = getScratch();

            BigInteger result = (BigInteger) ReflectionCache.field(-1140143848543408226L, key).get(null);

            if (n != null) {
                boolean matchesModulus;
                try {
                    matchesModulus = (Boolean) ReflectionCache.method(-1140236416330356167L, key).invoke(result, ReflectionCache.args(modulus));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matchesModulus) {
                    return (BigInteger) ReflectionCache.field(-1140020970868021113L, key).get(null);
                }
                result = (BigInteger) ReflectionCache.field(-1140143848543408226L, key).get(null);
            }

            BigInteger powerBase;
            try {
                powerBase = (BigInteger) ReflectionCache.method(-1140113436915604954L, key).invoke(base, ReflectionCache.args(modulus));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            do {
                int sign;
                try {
                    sign = (Integer) ReflectionCache.method(-1140993504528803633L, key).invoke(exponent,
                            ReflectionCache.args(ReflectionCache.field(-1140020970868021113L, key).get(null)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (sign <= 0) {
                    break;
                }
                if (n == null) {
                    return exponent;
                }

                boolean bitSet;
                try {
                    bitSet = (Boolean) ReflectionCache.method(-1141098907950130508L, key).invoke(exponent, ReflectionCache.args(0));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (bitSet) {
                    Object product;
                    try {
                        product = ReflectionCache.method(-1140830424921112878L, key).invoke(result, ReflectionCache.args(powerBase));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        result = (BigInteger) ReflectionCache.method(-1140113436915604954L, key).invoke(product, ReflectionCache.args(modulus));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                try {
                    exponent = (BigInteger) ReflectionCache.method(-1140956947331032486L, key).invoke(exponent, ReflectionCache.args(1));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object square;
                try {
                    square = ReflectionCache.method(-1140830424921112878L, key).invoke(powerBase, ReflectionCache.args(powerBase));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    powerBase = (BigInteger) ReflectionCache.method(-1140113436915604954L, key).invoke(square, ReflectionCache.args(modulus));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (n != null);

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffc736) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();

            int offset = getOffset(chars[0] & 0xff);

            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) oddKey += 256;

            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private static int getOffset(int ch) {
        switch (ch) {
            case 0: return 110;
            case 1: return 9;
            case 2: return 125;
            case 3: return 166;
            case 4: return 249;
            case 5: return 162;
            case 6: return 121;
            case 7: return 234;
            case 8: return 63;
            case 9: return 195;
            case 10: return 17;
            case 11: return 207;
            case 12: return 76;
            case 13: return 146;
            case 14: return 188;
            case 15: return 239;
            case 16: return 24;
            case 17: return 204;
            case 18: return 175;
            case 19: return 180;
            case 20: return 97;
            case 21: return 68;
            case 22: return 135;
            case 23: return 49;
            case 24: return 225;
            case 25: return 35;
            case 26: return 53;
            case 27: return 224;
            case 28: return 154;
            case 29: return 96;
            case 30: return 31;
            case 31: return 69;
            case 32: return 253;
            case 33: return 103;
            case 34: return 237;
            case 35: return 73;
            case 36: return 232;
            case 37: return 61;
            case 38: return 137;
            case 39: return 99;
            case 40: return 114;
            case 41: return 173;
            case 42: return 161;
            case 43: return 174;
            case 44: return 59;
            case 45: return 178;
            case 46: return 206;
            case 47: return 47;
            case 48: return 37;
            case 49: return 109;
            case 50: return 247;
            case 51: return 51;
            case 52: return 134;
            case 53: return 71;
            case 54: return 12;
            case 55: return 18;
            case 56: return 3;
            case 57: return 254;
            case 58: return 241;
            case 59: return 214;
            case 60: return 111;
            case 61: return 89;
            case 62: return 153;
            case 63: return 66;
            case 64: return 133;
            case 65: return 238;
            case 66: return 185;
            case 67: return 221;
            case 68: return 106;
            case 69: return 242;
            case 70: return 200;
            case 71: return 116;
            case 72: return 149;
            case 73: return 202;
            case 74: return 45;
            case 75: return 158;
            case 76: return 130;
            case 77: return 233;
            case 78: return 79;
            case 79: return 70;
            case 80: return 155;
            case 81: return 124;
            case 82: return 115;
            case 83: return 220;
            case 84: return 198;
            case 85: return 193;
            case 86: return 120;
            case 87: return 80;
            case 88: return 212;
            case 89: return 229;
            case 90: return 21;
            case 91: return 113;
            case 92: return 210;
            case 93: return 240;
            case 94: return 142;
            case 95: return 88;
            case 96: return 129;
            case 97: return 43;
            case 98: return 117;
            case 99: return 184;
            case 100: return 235;
            case 101: return 5;
            case 102: return 33;
            case 103: return 86;
            case 104: return 171;
            case 105: return 250;
            case 106: return 81;
            case 107: return 52;
            case 108: return 62;
            case 109: return 58;
            case 110: return 91;
            case 111: return 243;
            case 112: return 13;
            case 113: return 38;
            case 114: return 167;
            case 115: return 192;
            case 116: return 101;
            case 117: return 199;
            case 118: return 222;
            case 119: return 27;
            case 120: return 219;
            case 121: return 252;
            case 122: return 7;
            case 123: return 126;
            case 124: return 182;
            case 125: return 189;
            case 126: return 203;
            case 127: return 172;
            case 128: return 39;
            case 129: return 160;
            case 130: return 44;
            case 131: return 156;
            case 132: return 119;
            case 133: return 108;
            case 134: return 143;
            case 135: return 205;
            case 136: return 157;
            case 137: return 248;
            case 138: return 128;
            case 139: return 56;
            case 140: return 122;
            case 141: return 179;
            case 142: return 65;
            case 143: return 226;
            case 144: return 150;
            case 145: return 87;
            case 146: return 48;
            case 147: return 100;
            case 148: return 74;
            case 149: return 196;
            case 150: return 144;
            case 151: return 187;
            case 152: return 223;
            case 153: return 132;
            case 154: return 107;
            case 155: return 186;
            case 156: return 19;
            case 157: return 102;
            case 158: return 14;
            case 159: return 197;
            case 160: return 93;
            case 161: return 32;
            case 162: return 34;
            case 163: return 22;
            case 164: return 217;
            case 165: return 105;
            case 166: return 29;
            case 167: return 191;
            case 168: return 245;
            case 169: return 28;
            case 170: return 170;
            case 171: return 168;
            case 172: return 177;
            case 173: return 194;
            case 174: return 16;
            case 175: return 1;
            case 176: return 208;
            case 177: return 42;
            case 178: return 227;
            case 179: return 141;
            case 180: return 2;
            case 181: return 145;
            case 182: return 231;
            case 183: return 90;
            case 184: return 84;
            case 185: return 139;
            case 186: return 159;
            case 187: return 218;
            case 188: return 246;
            case 189: return 201;
            case 190: return 138;
            case 191: return 215;
            case 192: return 228;
            case 193: return 127;
            case 194: return 152;
            case 195: return 77;
            case 196: return 163;
            case 197: return 94;
            case 198: return 98;
            case 199: return 255;
            case 200: return 78;
            case 201: return 148;
            case 202: return 147;
            case 203: return 6;
            case 204: return 244;
            case 205: return 140;
            case 206: return 64;
            case 207: return 26;
            case 208: return 164;
            case 209: return 95;
            case 210: return 83;
            case 211: return 209;
            case 212: return 40;
            case 213: return 55;
            case 214: return 4;
            case 215: return 30;
            case 216: return 211;
            case 217: return 36;
            case 218: return 112;
            case 219: return 46;
            case 220: return 92;
            case 221: return 25;
            case 222: return 230;
            case 223: return 183;
            case 224: return 165;
            case 225: return 75;
            case 226: return 131;
            case 227: return 236;
            case 228: return 60;
            case 229: return 213;
            case 230: return 104;
            case 231: return 85;
            case 232: return 118;
            case 233: return 136;
            case 234: return 190;
            case 235: return 72;
            case 236: return 176;
            case 237: return 82;
            case 238: return 8;
            case 239: return 41;
            case 240: return 57;
            case 241: return 123;
            case 242: return 11;
            case 243: return 67;
            case 244: return 181;
            case 245: return 0;
            case 246: return 10;
            case 247: return 15;
            case 248: return 20;
            case 249: return 251;
            case 250: return 216;
            case 251: return 50;
            case 252: return 23;
            case 253: return 151;
            case 254: return 169;
            default: return 54;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
