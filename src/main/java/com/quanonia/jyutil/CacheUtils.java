/*
 * clearCache and getCacheSize walk the same two folders recursively. The external folder may be
 * null when external storage isn't available, and both helpers treat null as empty.
 */
package com.quanonia.jyutil;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal cache folder and, when present, its external one.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Size of both cache folders, e.g. "0.00KB" or "1.25MB".
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Example: 512 bytes gives "0.50KB", and 1,310,720 bytes gives "1.25MB". Anything below 1
        // MiB is shown in KB.
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A file counts its own length; only folders recurse.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // An unreadable folder or a plain file gives null here, and nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder is emptied first, because File.delete does not remove a non-empty
                // folder.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
