/*
 * Checkable group of ChildNode leaves for an expandable list. It sums child sizes in total and for
 * checked children, and updateState resyncs its own check mark.
 */
package app.file.tree;

import com.alvaza.cmwifi.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import ui.widget.check.Checkable;

import java.util.List;

public interface GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildNode>, Checkable {
    long getTotalSize();

    String getTitle();

    void addChildren(List<ChildNode> children);
    void setTitle(String title);

    void updateState();
    List<ChildNode> getChildren();
    long getCheckedSize();
}
