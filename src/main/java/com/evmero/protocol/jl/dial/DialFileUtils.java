/*
 * Filesystem helpers that return null instead of throwing when input or storage is missing. One
 * builds a nested directory path under the app's external files directory and creates each level.
 * The other searches a path depth-first for the first file whose path ends with a given suffix.
 */
package com.evmero.protocol.jl.dial;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class DialFileUtils {

    /**
     * Builds a path below the app's external files directory, creating each missing child directory.
     *
     * @param childDirectoryNames child directory names, nested in the given order
     * @return the resulting path, or null if the context, the names or the external files directory are missing
     */
    public static String getOrCreateDir(Context context,
                                        String... childDirectoryNames) {
        if (context == null ||
                childDirectoryNames == null ||
                childDirectoryNames.length == 0)
            return null;
        File dir = context.getExternalFilesDir(null);
        if (dir != null && dir.exists()) {
            StringBuilder path = new StringBuilder(dir.getPath());
            // Trimming a trailing slash keeps the "/" appended per child from producing a double
            // separator.
            if (path.toString().endsWith("/")) {
                path = new StringBuilder(path.substring(0, path.lastIndexOf("/")));
            }
            boolean isSuccess = true;
            for (String childDirectoryName : childDirectoryNames) {
                path.append("/").append(childDirectoryName);
                File file = new File(path.toString());
                // A plain file with the same name counts as missing, but mkdir fails on an
                // existing path, so that case ends the loop as a failure.
                if (!file.exists() || file.isFile()) {
                    isSuccess = file.mkdir();
                }
                // On failure the path built so far is still returned. For names ("a", "b") with
                // "a" failing, the result is ".../a", not null.
                if (!isSuccess) {
                    Log.w("jieli", "create dir failed. filePath = " + path);
                    break;
                }
            }
            return path.toString();
        }
        return null;
    }

    public static String findFileByExtension(String rootPath, String extension) {
        if (rootPath == null) return null;
        File dir = new File(rootPath);
        if (!dir.exists())
            return null;
        if (dir.isFile()) {
            // The match is case-sensitive, so "x.UFW" does not match ".ufw".
            return rootPath.endsWith(extension) ? rootPath : null;
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null)
                return null;
            String result = null;
            // listFiles has no guaranteed order, so when several files match, which one is
            // returned is unspecified.
            for (File file : files) {
                result = findFileByExtension(file.getPath(), extension);
                if (result != null)
                    return result;
            }
            return null;
        }
        return null;
    }
}
