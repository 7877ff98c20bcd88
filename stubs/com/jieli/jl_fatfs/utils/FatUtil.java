// Stand-in for the JieLi FAT file SDK (jl_fatfs, vendor AAR, not served): path names on the watch.
package com.jieli.jl_fatfs.utils;

import java.io.File;
import java.util.Locale;

public final class FatUtil {
    private FatUtil() {
    }

    /** Where a local file lands on the watch: the root, upper-case name without extension. */
    public static String getFatFilePath(String localPath) {
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        return "/" + (dot > 0 ? name.substring(0, dot) : name).toUpperCase(Locale.ENGLISH);
    }
}
