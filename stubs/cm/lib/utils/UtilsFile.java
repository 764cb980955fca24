// Stands in for the maker's cm library (not served).
package cm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilsFile {
    /** The file name of path, its part after the last '/'. */
    public static String getTargetName(String path) {
        return new File(path).getName();
    }

    /** Copies src's bytes over dst; false when that fails. */
    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes the file or directory (with its contents) at path; keepDir keeps a directory itself
     * and deletes only what is inside. False when path is missing or something could not go.
     */
    public static boolean delete(String path, boolean keepDir) {
        return path != null && delete(new File(path), keepDir);
    }

    private static boolean delete(File file, boolean keepDir) {
        if (!file.exists()) return false;
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child, false);
            }
        }
        return keepDir && file.isDirectory() ? ok : file.delete() && ok;
    }
}
