/*
 * Contract for the junk-file model: scanning five categories indexed 0 to 4, per-item selection,
 * size totals and moving selected files out, with EvmeLixListener observers receiving the results.
 */
package app.evmelix;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import java.util.List;

public interface EvmeLixService extends ICMMgr, ICMObserver<EvmeLixListener> {

    void scan();

    void setSelectByItem(int type, int index);

    void moveSelectFileToTrash(int type);

    void clearData();

    List<IFile> getApkFiles();

    long getSizeByType(int type);

    long sizeSelectByType(int type);

    List<IFile> getLogFiles();

    List<IFile> getTempFiles();

    List<IFile> getCacheFiles();

    List<IFile> getBigFiles();

    List<IFile> getFilesByType(int type);
}
