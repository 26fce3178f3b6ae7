// Stand-in for the litesuits common library: Base64 decoding, handed on to android.util.Base64.
package com.litesuits.common.assist;

public class Base64 {

    /** Decodes Base64 text; flags are android.util.Base64's (0 = DEFAULT). */
    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
