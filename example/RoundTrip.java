/*
 * Encrypts the command-line words, or "hello" when none are given, under a fresh AES key in CBC
 * mode with PKCS5 padding. It then decrypts the result with a second Cipher and prints the
 * provider that served encryption beside the recovered text.
 */
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** Encrypts the text given on the command line and decrypts it again through the patched Cipher. */
public class RoundTrip {

    public static void main(String[] args) throws Exception {
        String text = args.length > 0 ? String.join(" ", args) : "hello";
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();

        Cipher encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        encrypt.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = encrypt.doFinal(text.getBytes(StandardCharsets.UTF_8));

        Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The random IV picked at encrypt init is carried by getParameters(), and CBC can only
        // decrypt with that same IV.
        decrypt.init(Cipher.DECRYPT_MODE, key, encrypt.getParameters());
        String back = new String(decrypt.doFinal(sealed), StandardCharsets.UTF_8);

        System.out.println("provider: " + encrypt.getProvider().getName());
        System.out.println("decrypted: " + back);
    }
}
