/*
 * Holds a list of child nodes and a check flag meant to mirror whether every non-null child is
 * checked. Checking the group pushes the state down to the children, while updateState pulls it up
 * from them and tells the listener only when the flag flips. Sizes are summed again over non-null
 * children on each call.
 */
package app.file.tree;

import ui.widget.check.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

public class GroupNode implements GroupBean {
    public boolean checked;
    public String title;
    public List<ChildNode> children = new ArrayList<>();
    /**
     * Notified only from updateState, never from setChecked or setCheckedState.
     */
    public OnCheckedChangeListener listener;

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void updateState() {
        // An empty group shows as unchecked, and the listener is not told.
        if (children.size() == 0) {
            setCheckedState(false, false);
            return;
        }
        // Null children are skipped, so a group holding only nulls counts as all checked.
        boolean allChecked = true;
        for (ChildNode item : children) {
            if (item == null) {
                continue;
            }
            if (!item.isChecked()) {
                allChecked = false;
                break;
            }
        }
        // For example, with two of three children checked and the group checked, allChecked is
        // false, so the flag flips and onCheckedChanged(false) fires. If the group was already
        // unchecked, nothing fires.
        if (allChecked != checked) {
            setCheckedState(allChecked, false);
            if (listener != null) {
                listener.onCheckedChanged(allChecked);
            }
        }
    }

    /**
     * updateState passes false so the group's flag changes without writing back to the children.
     * The loop uses the one-argument setChecked, avoiding the parent refresh that
     * setChecked(check, true) would trigger for each child.
     */
    public final void setCheckedState(boolean check, boolean isUpdateChild) {
        checked = check;
        if (isUpdateChild) {
            for (ChildNode item : children) {
                if (item == null) {
                    continue;
                }
                item.setChecked(check);
            }
        }
    }

    @Override
    public void setChecked(boolean check) {
        setCheckedState(check, true);
    }

    @Override
    public ChildNode getChildAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() - 1.
        return children.get(index);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void addChildren(List<ChildNode> children) {
        if (children == null) {
            return;
        }
        for (ChildNode item : children) {
            if (item == null) {
                continue;
            }
            item.setParent(this);
        }
        this.children.addAll(children);
        updateState();
    }

    @Override
    public long getCheckedSize() {
        long size = 0;
        for (ChildNode node : children) {
            if (node == null) continue;
            if (node.isChecked()) {
                size += node.getSize();
            }
        }
        return size;
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        for (ChildNode node : children) {
            if (node == null) continue;
            size += node.getSize();
        }
        return size;
    }

    @Override
    public List<ChildNode> getChildren() {
        return children;
    }
}
