/*
 * Creates empty files under a directory on external storage and copies one file's bytes into
 * another, printing and swallowing I/O errors instead of throwing them.
 */
package com.quanonia.jyutil;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    public static File createExternalFile(String dirName, String fileName) {
        File file = null;
        try {
            // 判断文件夹是否存在
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name always gets a .jpg suffix, and any existing file with that name is deleted
            // so the returned file starts empty.
            file = new File(dir, String.format("%s.jpg", fileName));
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller the file could not be created.
            return null;
        }
        return file;
    }

    public static void copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buff = new byte[1024];
            int i;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the i
            // bytes actually read.
            while ((i = in.read(buff)) > 0) {
                out.write(buff, 0, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the copy failed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
