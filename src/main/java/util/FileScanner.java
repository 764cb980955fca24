package util;

import android.os.Environment;

import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds junk under external storage: 0 cache (files inside cache/.cache folders), 1 *.apk,
 * 2 *.log, 3 *.tmp, 4 big files (BIG_SIZE or more, of no other type). The five types may be
 * scanned at once on different threads.
 */
public class FileScanner {
    /**
     * 10 MiB, 10485760 bytes; a file of exactly this size counts as big.
     */
    public static final long BIG_SIZE = 10L * 1024 * 1024;
    /** Total bytes of the last scan of each type, keyed "0".."4". */
    private static final Map<String, Long> sizes = new ConcurrentHashMap<>();

    /** The files of one type; they start selected, ready to clean. */
    public static List<IFile> scan(int type) {
        List<IFile> found = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), false, type, found);
        long total = 0;
        for (IFile f : found) total += f.getSize();
        // Replaced per type, so a rescan overwrites the old total; concurrent since types scan on
        // separate threads.
        sizes.put(String.valueOf(type), total);
        return found;
    }

    private static void walk(File dir, boolean inCache, int type, List<IFile> found) {
        // listFiles gives null for an unreadable folder or a non-folder; those are skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            // Lower-cased with ROOT so ".APK" matches in any locale.
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                // ".nomedia" folders hold the app's own trash (EvmeLixModel.getTrashDir).
                if (!name.equals(".nomedia")) {
                    // Once inside a cache folder, every deeper file is cache too.
                    walk(f, inCache || name.equals("cache") || name.equals(".cache"), type, found);
                }
            } else if (typeOf(name, f.length(), inCache) == type) {
                found.add(new FileBean(f.getAbsolutePath(), f.length(), true));
            }
        }
    }

    /** The file's junk type, -1 for none. */
    private static int typeOf(String name, long size, boolean inCache) {
        // Cache comes first: an apk in a cache folder is type 0, not 1.
        if (inCache) return 0;
        if (name.endsWith(".apk")) return 1;
        if (name.endsWith(".log")) return 2;
        if (name.endsWith(".tmp")) return 3;
        return size >= BIG_SIZE ? 4 : -1;
    }

    public static Map<String, Long> getSizes() {
        // A copy, so callers cannot change the stored totals.
        return new HashMap<>(sizes);
    }

    public static void clear() {
        sizes.clear();
    }
}
