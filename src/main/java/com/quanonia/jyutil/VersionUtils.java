/*
 * Compares dotted numeric version strings part by part and reports whether the new one is strictly
 * greater.
 */
package com.quanonia.jyutil;

public class VersionUtils {
    /**
     * 判断新版本是否新，版本号格式为"1.2.4.1"
     *
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     * @return 新版本号比旧版本号大时返回true
     */
    public static boolean isNewerVersion(String oldVersion, String newVersion) {
        if (newVersion == null) {
            return false;
        }

        String[] oldVersions = oldVersion.split("\\.");
        String[] newVersions = newVersion.split("\\.");

        // 旧版本号位数不足时补0
        if (oldVersions.length < newVersions.length) {
            // Example: old 1.2 against new 1.2.1 becomes 1.2.0, and the third part, 1 > 0, gives
            // true.
            int gap = newVersions.length - oldVersions.length;
            for (int i = 0; i < gap; i++) {
                oldVersion += ".0";
            }
            oldVersions = oldVersion.split("\\.");
        }

        try {
            // Only as many parts as newVersion has are compared, so 1.2.1 against 1.2 ends equal
            // and returns false.
            for (int i = 0; i < newVersions.length; i++) {
                int newInt = Integer.parseInt(newVersions[i]);
                int oldInt = Integer.parseInt(oldVersions[i]);
                if (newInt != oldInt) {
                    return newInt > oldInt;
                }
            }
        } catch (Exception e) {
            // A part that is not an integer ends the comparison and falls through to false.
            e.printStackTrace();
        }

        return false;
    }
}
