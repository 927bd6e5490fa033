/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte, or an
 * empty string if MD5 is unavailable.
 */
package com.beltebex.nine.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String str) {
        StringBuilder md5StrBuff = new StringBuilder("");
        try {
            // 生成摘要
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text may hash differently
            // on another charset; a null str throws NullPointerException.
            md5.update(str.getBytes());
            byte[] result = md5.digest();
            // 每个字节转换成16进制
            for (byte b : result) {
                int k = b;
                // Makes the signed byte unsigned, for example -1 becomes 255, which prints as ff.
                if (k < 0) k += 256;
                // Pads small values, so 10 prints as 0a rather than a, keeping the output at 32
                // characters.
                if (k < 16) md5StrBuff.append("0");
                md5StrBuff.append(Integer.toHexString(k));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }
}
