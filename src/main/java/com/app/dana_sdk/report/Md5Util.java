/*
 * Turns strings into MD5 digests written as lowercase hex: md5 hashes the UTF-8 bytes and passes
 * the 16-byte digest to toHex, giving 32 characters, or null if hashing fails.
 */
package com.app.dana_sdk.report;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("utf-8"));
            byte[] buf = digest.digest();
            return new String(toHex(buf));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("System doesn't support MD5 algorithm.");
        } catch (UnsupportedEncodingException e) {
            System.out.println("System doesn't support your  EncodingException.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static char[] toHex(byte[] buf) {
        int len = buf.length;
        char[] tmp = new char[len * 2];
        for (int k = 0, i = 0; i < len; ++i) {
            // Masking with 0xf0 first leaves a non-negative int, so either shift gives an index
            // from 0 to 15. For example, byte 0xA3 (-93) yields index 10 ('a') here and 3 ('3') on
            // the next line.
            tmp[k++] = HEX_DIGITS[(buf[i] & 0xf0) >>> 4]; // 取字节中高 4 位的数字转换, >>> 为逻辑右移，将符号位一起右移,此处未发现两种符号有何不同
            tmp[k++] = HEX_DIGITS[buf[i] & 0x0f]; // 取字节中低 4 位的数字转换
        }
        return tmp;
    }
}
