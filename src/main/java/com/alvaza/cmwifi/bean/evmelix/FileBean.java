/*
 * Holds a found file's fixed path and size along with a changeable selection flag. The trash time
 * and location stay 0 and null until their setters run.
 */
package com.alvaza.cmwifi.bean.evmelix;

/**
 * A found file, and once trashed, where and when it went.
 */
public class FileBean implements IFile {
    private final String path;
    private final long size;
    private boolean select;
    private long deleteDate;
    private String deletePath;

    /**
     * select sets the starting selection, and path and size cannot change after construction.
     */
    public FileBean(String path, long size, boolean select) {
        this.path = path;
        this.size = size;
        this.select = select;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean isSelect() {
        return select;
    }

    @Override
    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getDeleteDate() {
        return deleteDate;
    }

    @Override
    public void setDeleteDate(long date) {
        deleteDate = date;
    }

    public String getDeletePath() {
        return deletePath;
    }

    @Override
    public void setDeletePath(String path) {
        deletePath = path;
    }
}
