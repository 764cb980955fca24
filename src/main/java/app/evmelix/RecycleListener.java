/*
 * Base callback class for recycle-bin events with empty defaults: category mapping, group lists
 * and their changes, selected and total byte sizes, and whether every entry is selected.
 */
package app.evmelix;

import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import java.util.List;
import java.util.WeakHashMap;

public class RecycleListener {
    public void onFilesMapped(WeakHashMap<Integer, List<IFile>> mapping) {
    }

    public void onGroups(List<RecycleGroupBean> groups) {
    }

    public void onGroupsChanged(List<RecycleGroupBean> groups) {
    }

    public void onSelectedSize(long size) {
    }

    public void onAllSelected(boolean allSelected) {
    }

    public void onTotalSize(long totalSize) {
    }

    public void onGroupsUpdated(List<RecycleGroupBean> groups, boolean anySelected) {
    }
}
