// Stand-in for the litesuits common library: file helper.
package com.litesuits.common.io;

import java.io.File;

public class FileUtils {

    /** The file of the given name in the folder, creating the folder if it is missing. */
    public static File getFile(File folder, String name) {
        // This stub creates the folder. The commons-io style getFile of litesuits only builds the
        // File.
        folder.mkdirs();
        return new File(folder, name);
    }
}
