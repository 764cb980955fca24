package com.alvaza.cmwifi.bean.evmelix;

/**
 * A junk file found by a scan.
 */
public interface IFile {
    String getPath();

    /**
     * Size in bytes, as read when the file was scanned.
     */
    long getSize();

    /**
     * Whether a clean includes this file.
     */
    boolean isSelect();

    void setSelect(boolean select);

    /** When the file went to trash (ms). */
    void setDeleteDate(long date);

    /** Where its trashed copy is. */
    void setDeletePath(String path);
}
