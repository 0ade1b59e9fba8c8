/*
 * Encrypts and decrypts strings with Triple DES (DESede) in ECB mode with PKCS7 padding, and
 * carries the ciphertext as Base64 text. The key is also passed as Base64, and getSecreteKey
 * decodes it to raw bytes. _encrypt and _decrypt need the same key string to round-trip. Both
 * return their input unchanged when any step throws, so the output alone does not show whether the
 * operation took place.
 */
package com.normevo.moselemsc.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionDecription {
    public static String ALGO = "DESede/ECB/PKCS7Padding"; // Default uses ECB

    // Performs Encryption; returns the plain text if encryption fails
    public static String _encrypt(String plainText, String secreteKey)
            throws Exception {
        try {
            Cipher c = Cipher.getInstance(ALGO);
            c.init(Cipher.ENCRYPT_MODE, getSecreteKey(secreteKey));
            byte[] plainTextBytes = plainText.getBytes("UTF-8");
            byte[] buf = c.doFinal(plainTextBytes);

            // Base64.DEFAULT inserts line breaks, so the result can contain newlines; _decrypt
            // decodes with the same flag and accepts them.
            byte[] base64Bytes = Base64.encode(buf, Base64.DEFAULT);
            String base64EncryptedString = new String(base64Bytes);

            return base64EncryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    // Performs decryption; returns the input unchanged if decryption fails
    public static String _decrypt(String encryptedText, String secreteKey) {
        try {

            byte[] message = Base64.decode(encryptedText.getBytes(),
                    Base64.DEFAULT);
            Cipher decipher = Cipher.getInstance(ALGO);
            decipher.init(Cipher.DECRYPT_MODE, getSecreteKey(secreteKey));
            final byte[] plainText = decipher.doFinal(message);
            // Decoded as UTF-8, matching the encoding _encrypt used on the plain text.
            return new String(plainText, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedText;
    }

    /**
     * The decoded bytes must have a length the DESede cipher accepts, or Cipher.init throws and
     * the callers fall back to returning their input.
     */
    public static SecretKey getSecreteKey(String key) throws Exception {
        byte[] message = Base64.decode(key.getBytes(), Base64.DEFAULT);
        SecretKey originalKey = new SecretKeySpec(message, 0, message.length,
                "DESede");
        return originalKey;
    }
}
