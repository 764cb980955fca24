package app.file;

import android.graphics.drawable.Drawable;

import ui.widget.check.Checkable;

/**
 * Holds an entry's name, size and checked flag; has no icon unless a subclass gives one.
 */
public abstract class BaseFileEntry implements FileEntry, Checkable {
    /**
     * Name is null until setName is called, and size is 0 until setSize is called.
     */
    private String name;
    private long size;
    private boolean checked;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public Drawable getIcon() {
        // Subclasses with an icon override this.
        return null;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
