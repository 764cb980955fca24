/*
 * Contract for the recycle bin, observed through RecycleListener. It loads the same five file
 * categories as the junk model, keeps recycled files grouped as RecycleGroupBean, and offers
 * selection by item, group or all. It reports total and selected sizes, restores or removes
 * groups, deletes the selection and clears the bin.
 */
package app.evmelix;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import java.util.List;
import java.util.WeakHashMap;

public interface RecycleService extends ICMMgr, ICMObserver<RecycleListener> {

    void setItemSelect(int position, boolean select);

    void clearData();

    List<IFile> getApkFiles();

    long getSizeByType(int type);

    void init();

    List<IFile> getLogFiles();

    List<IFile> getTempFiles();

    List<IFile> getCacheFiles();

    List<IFile> getBigFiles();

    WeakHashMap<Integer, List<IFile>> getRecycleFiles();

    List<RecycleGroupBean> getRecycleGroups();

    long getRecycleTotalSize();

    long getSelectedRecycleSize();

    void setGroupSelect(int position, int type);

    boolean isAllSelected();

    void selectAllRecycle();

    void deleteSelectedRecycle();

    /**
     * Converts a byte count and its total into a ratio for progress display.
     */
    float getProgressRatio(long bytes, long totalBytes);

    void restoreGroup(int position);

    void removeAt(int position);

    void clearRecycle();

    void removeGroup(RecycleGroupBean group);

    void scan();

    boolean isRecycleEmpty();

    void refreshRecycle();
}
