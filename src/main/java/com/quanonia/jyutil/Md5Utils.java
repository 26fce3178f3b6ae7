package com.quanonia.jyutil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Prepare md5.
     *
     * @param arg the arg
     * @return md5 string
     */
    public static String md5(String arg) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        // Hashes UTF-8 bytes so the digest does not depend on the platform default charset.
        return md5Hex(arg.getBytes("utf-8"));
    }

    /**
     * Md 5 hex string.
     *
     * @param data the data
     * @return the string
     */
    private static String md5Hex(byte[] data) throws NoSuchAlgorithmException {

        return org.apache.commons.codec.binary.Hex.encodeHexString(digest("MD5", data));
    }

    /**
     * Digest the data with the given algorithm.
     *
     * @param algorithm the algorithm
     * @param data      the data
     * @return the digest bytes
     */
    private static byte[] digest(String algorithm, byte[] data) throws NoSuchAlgorithmException {

        // Every Java platform must provide MD5, so "MD5" always resolves. The digest is 16 bytes.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        return md.digest(data);
    }
}
