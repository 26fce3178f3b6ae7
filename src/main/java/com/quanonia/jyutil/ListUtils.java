/*
 * Treats a null list and a list of size zero alike as empty.
 */
package com.quanonia.jyutil;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return null == list || list.size() == 0;
    }
}
