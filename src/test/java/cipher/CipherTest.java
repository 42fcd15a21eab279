/*
 * JUnit tests that drive Cipher through its factory methods, every init form, split and ByteBuffer
 * encryption, key wrapping, state and argument checks, queries and subclassing. Each test instance
 * gets its own random AES key from the field initialiser. Most tests encrypt the 34-byte TEXT and
 * decrypt it again through assertRoundTrip, which passes the encrypting cipher's parameters to the
 * decrypting one. The certificate test reads PEM files from the test classpath.
 */
package cipher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.NullCipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.jupiter.api.Test;

class CipherTest {

    /**
     * 34 bytes of UTF-8, so CBC with PKCS5 padding grows it to 48 bytes, three 16-byte blocks;
     * later tests assert that size.
     */
    private static final byte[] TEXT = "attack at dawn, not a minute later".getBytes(StandardCharsets.UTF_8);
    private static final String CBC = "AES/CBC/PKCS5Padding";
    private static final String GCM = "AES/GCM/NoPadding";

    private final SecretKey key = newKey();

    /**
     * Turns the checked exception into an AssertionError so the key can be made in a field
     * initialiser.
     */
    private static SecretKey newKey() {
        try {
            return KeyGenerator.getInstance("AES").generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a cipher already in encrypt mode, so callers can use update or doFinal at once.
     */
    private Cipher ready(String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    /**
     * Initialises the encrypting cipher itself, so callers hand in fresh instances. getParameters
     * then carries whatever encryption chose, such as CBC's IV or GCM's spec.
     */
    private void assertRoundTrip(Cipher encrypt, Cipher decrypt) throws Exception {
        encrypt.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = encrypt.doFinal(TEXT);
        decrypt.init(Cipher.DECRYPT_MODE, key, encrypt.getParameters());
        assertArrayEquals(TEXT, decrypt.doFinal(sealed));
    }

    private static Certificate certificate(String name) throws Exception {
        // Looks up "/name.pem" at the classpath root; try-with-resources closes the stream after
        // parsing.
        try (InputStream in = CipherTest.class.getResourceAsStream("/" + name + ".pem")) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    @Test
    void picksACipherFromAnyInstalledProvider() throws Exception {
        // A class from the runtime image has a jrt: URL, so a file: URL shows this Cipher came
        // from a build directory.
        assertTrue(Cipher.class.getResource("Cipher.class").toString().startsWith("file:"),
            "the Cipher under test must be the build's, patched into java.base");
        assertRoundTrip(Cipher.getInstance(CBC), Cipher.getInstance(CBC));
        // a provider's own full-transform service, and its bare ALG service
        assertRoundTrip(Cipher.getInstance(GCM), Cipher.getInstance(GCM));
        assertRoundTrip(Cipher.getInstance("AES"), Cipher.getInstance("AES"));

        // Null, a two-part transformation, a blank algorithm and an unknown padding all give
        // NoSuchAlgorithmException here, unlike the named-provider form, which reports a bad
        // padding separately.
        for (String bad : new String[] {null, "AES/CBC", " /CBC/PKCS5Padding", "AES/CBC/NoSuchPadding"}) {
            assertThrows(NoSuchAlgorithmException.class, () -> Cipher.getInstance(bad), String.valueOf(bad));
        }
    }

    @Test
    void picksACipherFromANamedProvider() throws Exception {
        assertRoundTrip(Cipher.getInstance(CBC, "SunJCE"), Cipher.getInstance(CBC, "SunJCE"));
        assertRoundTrip(Cipher.getInstance(GCM, "SunJCE"), Cipher.getInstance(GCM, "SunJCE"));
        // A null or empty provider name is an argument error, while a name no installed provider
        // has is NoSuchProviderException.
        assertThrows(IllegalArgumentException.class, () -> Cipher.getInstance(CBC, (String) null));
        assertThrows(IllegalArgumentException.class, () -> Cipher.getInstance(CBC, ""));
        assertThrows(NoSuchProviderException.class, () -> Cipher.getInstance(CBC, "NoSuchProvider"));
        assertThrows(NoSuchPaddingException.class, () -> Cipher.getInstance("AES/CBC/NoSuchPadding", "SunJCE"));
        assertThrows(NoSuchAlgorithmException.class, () -> Cipher.getInstance("NoSuchAlg/CBC/NoPadding", "SunJCE"));
    }

    @Test
    void picksACipherFromAProviderObject() throws Exception {
        Provider sunJce = Security.getProvider("SunJCE");
        Cipher cipher = Cipher.getInstance(CBC, sunJce);
        // The cipher reports the very Provider object it was asked for.
        assertEquals(sunJce, cipher.getProvider());
        assertThrows(IllegalArgumentException.class, () -> Cipher.getInstance(CBC, (Provider) null));
    }

    @Test
    void initialisesInEveryForm() throws Exception {
        // A fixed all-zero IV makes the two encryptions comparable; the SecureRandom passed in the
        // next init does not change output once an IV is given.
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        SecureRandom random = new SecureRandom();
        Cipher encrypt = Cipher.getInstance(CBC);
        encrypt.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] sealed = encrypt.doFinal(TEXT);
        encrypt.init(Cipher.ENCRYPT_MODE, key, iv, random);
        assertArrayEquals(sealed, encrypt.doFinal(TEXT));
        // With no IV given, one is drawn from random, so decryption below must take it from
        // getParameters.
        encrypt.init(Cipher.ENCRYPT_MODE, key, random);

        Cipher decrypt = Cipher.getInstance(CBC);
        decrypt.init(Cipher.DECRYPT_MODE, key, encrypt.getParameters());
        assertArrayEquals(TEXT, decrypt.doFinal(encrypt.doFinal(TEXT)));
        decrypt.init(Cipher.DECRYPT_MODE, key, encrypt.getParameters(), random);
        assertArrayEquals(TEXT, decrypt.doFinal(encrypt.doFinal(TEXT)));

        // The valid opmodes run from ENCRYPT_MODE (1) to UNWRAP_MODE (4), so 0 and 5 lie just
        // outside that range.
        for (int opmode : new int[] {0, 5}) {
            assertThrows(InvalidParameterException.class, () -> encrypt.init(opmode, key));
        }
    }

    @Test
    void initialisesWithACertificateWhoseKeyUsageAllows() throws Exception {
        Certificate dataOnly = certificate("dataEncipherment");
        Certificate keysOnly = certificate("keyEncipherment");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, dataOnly);
        // RSA output is as long as the modulus, so 64 bytes shows a 512-bit key; PKCS1 padding
        // lets the 34-byte TEXT fit.
        assertEquals(64, rsa.doFinal(TEXT).length);
        rsa.init(Cipher.WRAP_MODE, keysOnly, new SecureRandom());
        assertEquals(64, rsa.wrap(key).length);

        // Swapping the certificates is refused, because each one's key usage allows only its own
        // mode.
        assertThrows(InvalidKeyException.class, () -> rsa.init(Cipher.ENCRYPT_MODE, keysOnly));
        assertThrows(InvalidKeyException.class, () -> rsa.init(Cipher.WRAP_MODE, dataOnly));
    }

    @Test
    void encryptsInSeveralPartsAndThroughByteBuffers() throws Exception {
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        Cipher cipher = Cipher.getInstance(CBC);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // doFinal returns the cipher to its initialised state with the same IV, so the split runs
        // below must yield exactly these 48 bytes.
        byte[] whole = cipher.doFinal(TEXT);

        byte[] parts = new byte[whole.length];
        // Ten bytes fill no block, so nothing comes out yet. The next ten make 20 bytes and
        // release one 16-byte block. doFinal then emits the remaining 32 bytes, giving 0 + 16 + 32
        // = 48, with n tracking the write offset.
        byte[] first = cipher.update(TEXT, 0, 10);
        int n = first.length;
        System.arraycopy(first, 0, parts, 0, n);
        n += cipher.update(TEXT, 10, 10, parts, n);
        n += cipher.doFinal(TEXT, 20, TEXT.length - 20, parts, n);
        assertArrayEquals(whole, parts);

        // Capacity equals the ciphertext length, so after 17 + 17 input bytes the backing array
        // holds exactly the 48 output bytes.
        ByteBuffer out = ByteBuffer.allocate(whole.length);
        cipher.update(ByteBuffer.wrap(TEXT, 0, 17), out);
        cipher.doFinal(ByteBuffer.wrap(TEXT, 17, TEXT.length - 17), out);
        assertArrayEquals(whole, out.array());
    }

    @Test
    void turnsAwayWrongStateAndArguments() throws Exception {
        // A cipher that was never initialised refuses update. A cipher in wrap mode refuses
        // doFinal.
        assertThrows(IllegalStateException.class, () -> Cipher.getInstance(CBC).update(TEXT));
        Cipher wrapper = Cipher.getInstance("AESWrap");
        wrapper.init(Cipher.WRAP_MODE, key);
        assertThrows(IllegalStateException.class, () -> wrapper.doFinal(TEXT));

        Cipher cipher = ready(CBC);
        assertThrows(IllegalArgumentException.class, () -> cipher.update(null));
        // The offset of 30 plus a length of 10 reaches byte 40, past the 34 bytes of TEXT.
        assertThrows(IllegalArgumentException.class, () -> cipher.doFinal(TEXT, 30, 10));
        assertThrows(IllegalArgumentException.class, () -> cipher.update(TEXT, -1, 4));
        ByteBuffer buffer = ByteBuffer.allocate(64);
        // Cipher refuses to use the same buffer object as both input and output. A read-only
        // output buffer gets its own exception.
        assertThrows(IllegalArgumentException.class, () -> cipher.doFinal(buffer, buffer));
        assertThrows(ReadOnlyBufferException.class,
            () -> cipher.update(ByteBuffer.wrap(TEXT), buffer.asReadOnlyBuffer()));
    }

    @Test
    void wrapsAndUnwrapsAKey() throws Exception {
        SecretKey secret = newKey();
        Cipher wrapper = Cipher.getInstance("AESWrap");
        wrapper.init(Cipher.WRAP_MODE, key);
        byte[] wrapped = wrapper.wrap(secret);
        Cipher unwrapper = Cipher.getInstance("AESWrap");
        unwrapper.init(Cipher.UNWRAP_MODE, key);
        // SECRET_KEY is 3. The unwrap below passes 4, which is none of PUBLIC_KEY (1), PRIVATE_KEY
        // (2) or SECRET_KEY (3).
        Key back = unwrapper.unwrap(wrapped, "AES", Cipher.SECRET_KEY);
        assertArrayEquals(secret.getEncoded(), back.getEncoded());

        // Each cipher does only the operation it was initialised for, so wrap and unwrap
        // cross-calls are state errors.
        assertThrows(IllegalStateException.class, () -> unwrapper.wrap(secret));
        assertThrows(IllegalStateException.class, () -> wrapper.unwrap(wrapped, "AES", Cipher.SECRET_KEY));
        assertThrows(InvalidParameterException.class, () -> unwrapper.unwrap(wrapped, "AES", 4));
    }

    @Test
    void answersQuestionsAboutItself() throws Exception {
        Cipher cipher = Cipher.getInstance(CBC);
        assertEquals(16, cipher.getBlockSize()); // ends lazy selection before init
        // Output size depends on mode and state, so it needs init even after the block size has
        // been answered.
        assertThrows(IllegalStateException.class, () -> cipher.getOutputSize(1));
        cipher.init(Cipher.ENCRYPT_MODE, key);
        assertEquals("SunJCE", cipher.getProvider().getName());
        assertEquals(CBC, cipher.getAlgorithm());
        // 34 input bytes plus padding round up to three blocks, 48 bytes.
        assertEquals(48, cipher.getOutputSize(TEXT.length));
        assertArrayEquals(cipher.getIV(), cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV());
        assertNull(cipher.getExemptionMechanism());
        // A negative input length is an argument error, not a state error.
        assertThrows(IllegalArgumentException.class, () -> cipher.getOutputSize(-1));
    }

    @Test
    void answersTheDefaultPolicy() throws Exception {
        // The default unlimited policy reports Integer.MAX_VALUE, and null means RC5 parameters
        // are not capped. A two-part transformation is still rejected as malformed.
        assertEquals(Integer.MAX_VALUE, Cipher.getMaxAllowedKeyLength(CBC));
        assertNull(Cipher.getMaxAllowedParameterSpec("RC5"));
        assertThrows(NoSuchAlgorithmException.class, () -> Cipher.getMaxAllowedKeyLength("AES/CBC"));
    }

    @Test
    void letsAProviderSubclassCipher() throws Exception {
        Provider sunJce = Security.getProvider("SunJCE");
        // Takes SunJCE's bare AES service implementation directly, bypassing getInstance; it has
        // no constructor parameter.
        CipherSpi spi = (CipherSpi) sunJce.getService("Cipher", "AES").newInstance(null);
        // The anonymous subclass reaches Cipher's protected constructor, as a provider would.
        Cipher own = new Cipher(spi, sunJce, "AES") { };
        own.init(Cipher.ENCRYPT_MODE, key);
        // The bare AES service defaults to ECB with PKCS5 padding, and ECB has no IV, so both
        // ciphers give identical bytes.
        assertArrayEquals(ready("AES/ECB/PKCS5Padding").doFinal(TEXT), own.doFinal(TEXT));

        // NullCipher needs no init and returns input unchanged from both update and doFinal.
        Cipher nothing = new NullCipher();
        assertArrayEquals(TEXT, nothing.doFinal(TEXT));
        assertArrayEquals(TEXT, nothing.update(TEXT));
    }
}
