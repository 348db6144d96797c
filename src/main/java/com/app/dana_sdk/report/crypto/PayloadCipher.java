/*
 * Encrypts a record with a fresh random IV on each call, so equal records give different output. A
 * reader must split off the first 16 decoded bytes as the IV and derive the same key from the same
 * secret.
 */
package com.app.dana_sdk.report.crypto;

import com.app.dana_sdk.report.ByteCodec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC with the key SHA-256(secret) and a random IV; the result is Base64 of IV + cipher
 * text.
 */
public final class PayloadCipher {

    public static String encrypt(String content, String secret) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding adds 1 to 16 bytes. For example, 20 bytes of text become 32 bytes of
        // cipher text, 48 bytes with the IV, and 64 Base64 characters.
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return new String(ByteCodec.encode(out), StandardCharsets.US_ASCII);
    }
}
