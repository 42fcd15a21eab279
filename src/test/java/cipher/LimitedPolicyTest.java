/*
 * Tests Cipher under the limited crypto policy: the reported key-size limits, refusal of oversized
 * keys at init, and the jca debug trace on standard error. Keys are checked at init whether the
 * cipher was chosen lazily, from a named provider, through an alias or by OID. traced swaps
 * System.err for a buffer while a block runs and returns what was printed, line by line.
 */
package cipher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.InvalidKeyException;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Runs in a JVM of its own, with crypto.policy=limited and -Djava.security.debug=jca (see pom.xml). */
class LimitedPolicyTest {

    private static final String CBC = "AES/CBC/PKCS5Padding";
    private static final String AES_256_OID = "2.16.840.1.101.3.4.1.42";
    /**
     * Only the key lengths matter to the policy: 16 and 32 bytes, that is 128 and 256 bits.
     */
    private static final SecretKeySpec AES_128 = new SecretKeySpec(new byte[16], "AES");
    private static final SecretKeySpec AES_256 = new SecretKeySpec(new byte[32], "AES");
    private static final IvParameterSpec IV = new IvParameterSpec(new byte[16]);

    @Test
    void answersTheLimitedPolicy() throws Exception {
        // Limited policy caps AES at 128 bits and DES at 64, and now gives RC5 a parameter limit.
        assertEquals(128, Cipher.getMaxAllowedKeyLength(CBC));
        assertEquals(64, Cipher.getMaxAllowedKeyLength("DES"));
        assertNotNull(Cipher.getMaxAllowedParameterSpec("RC5"));
    }

    @Test
    void enforcesTheLimitedPolicyAtInit() throws Exception {
        // chosen lazily, and from a named provider
        assertThrows(InvalidKeyException.class, () -> Cipher.getInstance(CBC).init(Cipher.ENCRYPT_MODE, AES_256));
        assertThrows(InvalidKeyException.class,
            () -> Cipher.getInstance(CBC, "SunJCE").init(Cipher.ENCRYPT_MODE, AES_256));
        for (Cipher cipher : new Cipher[] {Cipher.getInstance(CBC), Cipher.getInstance(CBC, "SunJCE")}) {
            cipher.init(Cipher.ENCRYPT_MODE, AES_128);
            // Three bytes pad up to one 16-byte block.
            assertEquals(16, cipher.doFinal(new byte[3]).length);
        }
        // an alias is checked under the policy's name, DESede, which allows any size
        Cipher tripleDes = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
        tripleDes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "DESede"));
        // an OID is named through AlgorithmId before it is checked
        Cipher byOid = Cipher.getInstance(AES_256_OID);
        // The OID resolves to a 256-bit AES name, so the 256-bit key is refused, while the other
        // OID accepts the 128-bit key.
        assertThrows(InvalidKeyException.class, () -> byOid.init(Cipher.ENCRYPT_MODE, AES_256, IV));
        Cipher.getInstance("2.16.840.1.101.3.4.1.2").init(Cipher.ENCRYPT_MODE, AES_128, IV);
    }

    @Test
    void tracesToStandardError() throws Throwable {
        List<String> refused = traced(() -> {
            assertThrows(InvalidKeyException.class, () -> Cipher.getInstance(CBC).init(Cipher.ENCRYPT_MODE, AES_256));
            assertThrows(InvalidKeyException.class,
                () -> Cipher.getInstance(AES_256_OID).init(Cipher.ENCRYPT_MODE, AES_256, IV));
        });
        // Expected line endings: the permission that was asked for, the policy cap that refused
        // it, the OID as requested, and the name it resolved to.
        for (String end : new String[] {"(CryptoPermission AES 256)", "(CryptoPermission * 128)", " " + AES_256_OID,
            " AES_256/CBC/NoPadding"}) {
            assertTrue(refused.stream().anyMatch(line -> line.startsWith("Cipher: ") && line.endsWith(end)), end);
        }

        // methods before init end lazy selection: ten warnings with a stack trace, one notice, then silence
        List<String> early = traced(() -> {
            for (int i = 0; i < 12; i++) {
                Cipher.getInstance(CBC).getProvider();
            }
        });
        // Twelve early calls give ten warnings and one notice, 11 "Cipher: " lines; the twelfth
        // call prints nothing.
        assertEquals(11, early.stream().filter(line -> line.startsWith("Cipher: ")).count(), early::toString);
        assertEquals(10, early.stream().filter(line -> line.startsWith("java.lang.Exception: ")).count());
    }

    /**
     * System.err is restored in finally even when the work throws. Capture uses auto-flush, and
     * the bytes are decoded with the platform's default charset.
     */
    private static List<String> traced(Executable work) throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            work.execute();
        } finally {
            System.setErr(err);
        }
        return captured.toString().lines().collect(Collectors.toList());
    }
}
