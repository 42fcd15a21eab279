package cipher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;

class CipherTest {

    private static final byte[] TEXT = "attack at dawn".getBytes(StandardCharsets.UTF_8);

    @Test
    void picksACipherFromAnyInstalledProvider() throws Exception {
        assertTrue(Cipher.class.getResource("Cipher.class").toString().startsWith("file:"),
            "the Cipher under test must be the build's, patched into java.base");

        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        Cipher encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        encrypt.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = encrypt.doFinal(TEXT);

        Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decrypt.init(Cipher.DECRYPT_MODE, key, encrypt.getParameters());
        assertArrayEquals(TEXT, decrypt.doFinal(sealed));
    }
}
