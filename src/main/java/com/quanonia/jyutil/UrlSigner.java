/*
 * Signs a query string: sorts its key=value pairs, appends the secret, takes the uppercase MD5 hex
 * of that as sign, then Base64-encodes and URL-encodes the string with sign added.
 */
package com.quanonia.jyutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * url签名的工具
 */
public class UrlSigner {
    public static String signUrlParams(String urlSecretKey, String param) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        long baseTm = System.currentTimeMillis();
        final String[] strings = param.split("&");
        List<String> parameterList = new ArrayList<>();
        Collections.addAll(parameterList, strings);

        // Only the first character is compared, and Collections.sort is stable, so pairs sharing a
        // first letter keep their input order; b=2&a=1 becomes a=1&b=2. An empty pair, as from &&,
        // throws on charAt(0).
        Collections.sort(parameterList, (o1, o2) -> {
            //只按首字符排序
            return o1.charAt(0) - o2.charAt(0);
        });
        String sortedParams = StringUtils.join(parameterList, '&');
        String signKey = sortedParams + urlSecretKey;
        String signMd5 = Md5Utils.md5(signKey).toUpperCase();
        // The sign is appended to the original, unsorted param string, not the sorted one.
        String signedParams = param + "&sign=" + signMd5;
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        // getBytes without a charset uses the platform default encoding.
        String encode = base64.encodeToString(signedParams.getBytes());
        encode = URLEncoder.encode(encode, "UTF-8");
        long timeSpend = System.currentTimeMillis() - baseTm;
        System.out.println(String.format("time_spend:%d", timeSpend));
        return encode;

    }
}
