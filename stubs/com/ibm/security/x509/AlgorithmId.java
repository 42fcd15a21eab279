/*
 * Stand-in, not the original: the vendor's AlgorithmId is served by no registry. It holds only
 * the two members that Cipher calls, and hands on to the runtime's sun.security.x509.AlgorithmId,
 * which names an algorithm given as an OID (e.g. 2.16.840.1.101.3.4.1.42 is AES_256/CBC/NoPadding).
 */
package com.ibm.security.x509;

import java.security.NoSuchAlgorithmException;

public class AlgorithmId {

    private final sun.security.x509.AlgorithmId id;

    private AlgorithmId(sun.security.x509.AlgorithmId id) {
        this.id = id;
    }

    public static AlgorithmId get(String algorithm) throws NoSuchAlgorithmException {
        return new AlgorithmId(sun.security.x509.AlgorithmId.get(algorithm));
    }

    public String getName() {
        return id.getName();
    }
}
