/*
 * Base class for tree leaves that remembers its owning group and can ask that group to recompute
 * its check state after this node's own check changes.
 */
package app.file.tree;

import app.file.BaseFileEntry;

public abstract class TreeNode extends BaseFileEntry implements ChildNode {
    public GroupBean parent;

    public GroupBean getParent() {
        return parent;
    }

    @Override
    public void setParent(GroupBean parent) {
        this.parent = parent;
    }

    @Override
    public void setChecked(boolean checked, boolean isUpdateParent) {
        setChecked(checked);
        // Passing true keeps the parent's all-checked flag in step. Without it the group mark
        // stays stale until its updateState runs.
        if (isUpdateParent && getParent() != null) {
            getParent().updateState();
        }
    }
}
