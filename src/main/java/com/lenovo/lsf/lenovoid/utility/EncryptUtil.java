/*
 * Turns database strings into Base64 ciphertext and back, using the key and cipher transformation
 * that KeyStoreManager supplies and a new Cipher on each call. A null input returns null. Key or
 * cipher failures become an IllegalStateException instead of a checked exception, and so does text
 * that is not valid Base64 when decrypting.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Encrypts the values of the SDK's database with KeyStoreManager's key. The same text always
 * gives the same result, so rows can be looked up by an encrypted name.
 */
public class EncryptUtil {

    public static String encrypt(String text, Context context) {
        if (text == null) {
            return null;
        }
        try {
            KeyStoreManager manager = KeyStoreManager.getInstance();
            Cipher cipher = Cipher.getInstance(manager.getTransformation(context));
            cipher.init(Cipher.ENCRYPT_MODE, manager.getKey(context));
            // Text is read as UTF-8 and the Base64 output uses NO_WRAP so it stays on one line;
            // decrypt must use the same charset and flag to read it back.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, Context context) {
        if (text == null) {
            return null;
        }
        try {
            KeyStoreManager manager = KeyStoreManager.getInstance();
            Cipher cipher = Cipher.getInstance(manager.getTransformation(context));
            cipher.init(Cipher.DECRYPT_MODE, manager.getKey(context));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }
}
