/*
 * One shared instance hashes text with MD5 through the platform's MessageDigest and keeps no state
 * between calls.
 */
package com.selnovan.cuplibrary.weight.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {
    private static final Md5Helper instance = new Md5Helper();

    public static Md5Helper getInstance() {
        return instance;
    }

    // MD5 of the text's UTF-8 bytes as 32 lower-case hex digits; callers upper-case it where the
    // server wants that.
    public String encryption(String text) {
        try {
            // text must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so %02x always gives two digits; for
                // example, byte -1 gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This is reached only on a platform that lacks MD5.
            throw new RuntimeException(e);
        }
    }
}
