/*
 * Checks whether a non-blank string matches an email pattern: dot-separated word, plus or hyphen
 * runs, an @, then a domain with at least one dot.
 */
package com.quanonia.jyutil;

import java.util.regex.Pattern;

/**
 * 这个工具主要是用来进行Email的验证
 */

public class EmailValidator {
    public static boolean isValidEmail(String email) {
        return matches(email, "[\\w+-]+(\\.[\\w+-]+)*@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 字符串匹配
     *
     * @param str
     * @param pattern
     * @return
     */
    private static boolean matches(String str, String pattern) {
        // Null or blank input returns false before any pattern is compiled.
        if (str == null || str.trim().length() <= 0) {
            return false;
        }
        return Pattern.compile(pattern).matcher(str).matches();
    }
}
