package util;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.bean.evmelix.FileBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Record of trashed files: one line per file, "deleteDate TAB deletePath TAB path TAB size", in
 * recycle.txt of the app's files dir.
 */
public class RecycleStore {
    public static File file() {
        return new File(HApplication.getInstance().getFilesDir(), "recycle.txt");
    }

    /**
     * Synchronized so lines from different threads do not interleave.
     */
    public static synchronized void add(FileBean bean) {
        // Opened in append mode; the file is created on the first add.
        try (FileWriter w = new FileWriter(file(), true)) {
            w.write(bean.getDeleteDate() + "\t" + bean.getDeletePath() + "\t" + bean.getPath() + "\t"
                    + bean.getSize() + "\n");
        } catch (IOException e) {
            // A failed write is only logged; the file stays in trash with no record.
            LogUtils.d("RecycleStore", "add failed: " + e);
        }
    }
}
