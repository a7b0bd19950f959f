/*
 * encrypt and decrypt are inverses that share keyOf, so text encrypted under a key string comes
 * back from decrypt with the same key string.
 */
package com.EldaLio.tools.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the SHA-256 of the key string as key; the random 16-byte IV goes in
 * front of the cipher text, and the whole is Base64.
 */
public class CipherUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV on each call makes the same text and key give different output each
        // time; decrypt reads the IV back from the first 16 bytes.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String data, String key) throws Exception {
        byte[] in = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The decoded input must hold at least the 16 IV bytes; the cipher text is everything
        // after them.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOf(in, 16)));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the key
        // string.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
