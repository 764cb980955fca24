/*
 * Leaf of the file tree: a checkable file entry that links to its group and can delete itself.
 */
package app.file.tree;

import app.file.FileEntry;

import ui.widget.check.Checkable;

public interface ChildNode extends FileEntry, Checkable {
    void setChecked(boolean checked, boolean isUpdateParent);

    void setParent(GroupBean parent);

    void delete();
}
