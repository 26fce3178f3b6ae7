// Stand-in for the litesuits common library: file helper.
package com.litesuits.common.b;

import java.io.File;

public class a_2 {

    /** The file of the given name in the folder, creating the folder if it is missing. */
    public static File a(File folder, String name) {
        folder.mkdirs();
        return new File(folder, name);
    }
}
