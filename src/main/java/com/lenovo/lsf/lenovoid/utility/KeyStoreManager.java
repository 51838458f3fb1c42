/*
 * Supplies one AES key, created on first use, and the cipher transformation string that goes with
 * it, through a synchronized singleton. The first getKey or getTransformation call runs init with
 * the default alias, unless init has already been called with another alias; after that the key
 * stays the same for the process. init tries the AndroidKeyStore first and, if any step throws,
 * uses a 16-byte key from private preferences instead. Either way the transformation string is set
 * to match where the key came from.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key the SDK's database values are encrypted with: an AndroidKeyStore key where the
 * device has that store, else a random key kept in the app's private preferences.
 */
public class KeyStoreManager {

    private static final String DEFAULT_ALIAS = "com.lenovo.lsf.keystore_alias";

    private static KeyStoreManager instance;

    private Key key;
    private String transformation;

    public static synchronized KeyStoreManager getInstance() {
        if (instance == null) {
            instance = new KeyStoreManager();
        }
        return instance;
    }

    public synchronized void init(String alias, Context context) {
        // A key that is already set wins, so a second init with a different alias changes nothing.
        if (key != null) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before use, and it takes no stream or password,
            // hence null.
            keyStore.load(null);
            // The key is generated only the first time. Later launches reuse the key under the
            // same alias, so values encrypted earlier can still be read.
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        // the same value must give the same text, for lookups by encrypted name
                        .setRandomizedEncryptionRequired(false)
                        .build());
                generator.generateKey();
            }
            key = keyStore.getKey(alias, null);
            transformation = "AES/ECB/PKCS7Padding";
        } catch (Exception e) {
            LogUtil.info("KeyStoreManager", "no AndroidKeyStore, using a stored key: " + e);
            key = storedKey(alias, context);
            // The default providers call the AES block padding PKCS5Padding; it is the same
            // padding the AndroidKeyStore calls PKCS7Padding.
            transformation = "AES/ECB/PKCS5Padding";
        }
    }

    private static Key storedKey(String alias, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("lenovoid_key", Context.MODE_PRIVATE);
        String encoded = prefs.getString(alias, null);
        if (encoded == null) {
            // 128 random bits, stored as Base64 so the same key comes back on later runs. commit
            // writes synchronously, so the key is on disk before any value is encrypted with it.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(alias, encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    synchronized Key getKey(Context context) {
        if (key == null) {
            init(DEFAULT_ALIAS, context);
        }
        return key;
    }

    synchronized String getTransformation(Context context) {
        // getKey runs first, so transformation is set even when this is the first call.
        getKey(context);
        return transformation;
    }
}
