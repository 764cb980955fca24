package app.file;

import android.graphics.drawable.Drawable;

/**
 * A file (or group of files) the cleaner lists: name, size in bytes and icon (null when none).
 */
public interface FileEntry {
    String getName();

    /**
     * Bytes, never negative for real files.
     */
    long getSize();

    Drawable getIcon();
}
