/*
 * Keeps five file lists by category index 0 to 4 (cache, apk, log, temp, big) and a byte total for
 * each category. The lists are filled by a parallel scan and trimmed when selected files are moved
 * away. scan() starts five ScanTask jobs on the pool, one per category, and waits on a latch. It
 * then copies the totals from FileScanner, publishes the lists in categoryFiles and notifies
 * onScanned. Selection helpers toggle items and report whether all items are selected.
 * moveSelectFileToTrash copies cache files into a dated trash folder and records them in
 * RecycleStore, while other categories are deleted in place. The getters hand out the same list
 * objects that scans refill, so callers hold live views.
 */
package app.evmelix;

import android.os.Environment;
import android.text.TextUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsFile;
import cm.logic.utils.DateUtil;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import util.FileScanner;
import util.LogUtils;
import util.MediaUtils;
import util.RecycleStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

public class EvmeLixModel extends CMObserver<EvmeLixListener> implements EvmeLixService {

    /**
     * Runs both the outer scan job and the five ScanTask jobs it starts.
     */
    public ICMThreadPool threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);

    /**
     * Category index to list, filled only at the end of onRun and passed as-is to onScanned.
     */
    public WeakHashMap<Integer, List<IFile>> categoryFiles = new WeakHashMap<>();
    /**
     * Keyed by the category index written as a decimal string ("0" to "4"), not the int. Values
     * come from FileScanner.getSizes() and shrink as items are moved out.
     */
    public WeakHashMap<String, Long> sizesByType = new WeakHashMap<>();
    /**
     * One list per category. Scans clear and refill these in place, so the object references never
     * change.
     */
    public List<IFile> cacheFiles = new ArrayList<>();
    public List<IFile> apkFiles = new ArrayList<>();
    public List<IFile> logFiles = new ArrayList<>();
    public List<IFile> tempFiles = new ArrayList<>();
    public List<IFile> bigFiles = new ArrayList<>();

    @Override
    public void setSelectByItem(int type, int position) {
        List<IFile> fileBeans = getFilesByType(type);
        // Out-of-range positions are ignored, but position must not be negative, because get(-1)
        // would throw.
        if (fileBeans != null && fileBeans.size() > 0 && fileBeans.size() > position) {
            fileBeans.get(position).setSelect(!fileBeans.get(position).isSelect());
        }
        // Fires even when nothing was toggled.
        notifyListener(l -> l.onChanged());
    }

    /**
     * Returns the app's external DCIM folder plus a ".nomedia" subfolder, or null when that folder
     * is unavailable or absent. Nothing is created here.
     */
    public String getTrashDir() {
        File dcimFile = HApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM);

        if (dcimFile == null || !dcimFile.exists()) {
            return null;
        }
        return dcimFile.getAbsolutePath() + "/.nomedia/";
    }

    public void updateSelectAll(int type, int selectedCount) {
        List<IFile> fileBeans = getFilesByType(type);

        if (fileBeans != null) {
            // An empty list with a count of 0 also reports true.
            if (selectedCount == fileBeans.size()) {
                notifyListener(l -> l.onSelectAll(true));
            } else {
                notifyListener(l -> l.onSelectAll(false));
            }
        } else {
            notifyListener(l -> l.onSelectAll(false));
        }
    }

    @Override
    public List<IFile> getFilesByType(int type) {
        // Unknown types get a fresh empty list, so the result is never null and writes to it are
        // lost.
        return switch (type) {
            case 0 -> getCacheFiles();
            case 1 -> getApkFiles();
            case 2 -> getLogFiles();
            case 3 -> getTempFiles();
            case 4 -> getBigFiles();
            default -> new ArrayList<>();
        };
    }

    @Override
    public void moveSelectFileToTrash(int type) {
        String dstParent = getTodayTrashDir();
        // Without a trash location the call does nothing and sends no event.
        if (TextUtils.isEmpty(dstParent)) return;
        File dir = new File(dstParent);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        List<IFile> files = getFilesByType(type);
        long deleteSize = 0;
        boolean deleted = false;

        if (files != null) {
            // An explicit iterator lets moved items be dropped with iterator.remove() during the
            // loop; calling files.remove inside a for-each would throw
            // ConcurrentModificationException.
            Iterator<IFile> iterator = files.iterator();
            while (iterator.hasNext()) {
                IFile item = iterator.next();
                if (item.isSelect()) {
                    String path = item.getPath();

                    String dst = dstParent + UtilsFile.getTargetName(path);
                    boolean success = false;
                    // Only the cache category (type 0) is recoverable: it is copied first, while
                    // every other category is deleted at its original path.
                    if (type == 0) {
                        File dstFile = new File(dst);
                        // The target is created empty before the copy. If creation throws, the
                        // item is skipped and stays in the list, still selected.
                        if (!dstFile.exists()) {
                            try {
                                dstFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                        success = UtilsFile.copyFile(path, dst);

                    } else {
                        success = UtilsFile.delete(path, false);
                    }

                    if (success) {
                        deleteSize += item.getSize();
                        // 缓存文件复制到回收目录后记录并删除原文件
                        if (type == 0) {
                            // The record gets the start of today as its delete date and the copy's
                            // path. Cache items must be FileBean instances, or the cast throws
                            // ClassCastException. The original is then removed and its path is
                            // rescanned so media indexes drop it.
                            item.setDeleteDate(DateUtil.getTimeMillisForToday(0, 0, 0));
                            item.setDeletePath(dst);
                            RecycleStore.add((FileBean) item);
                            UtilsFile.delete(path, false);
                            MediaUtils.scanFile(HApplication.getInstance(), path);
                        }
                        deleted = true;
                        iterator.remove();
                        // The total is reduced only when a positive total is stored; for example,
                        // 5000 minus an item of 1200 leaves 3800.
                        Long value = sizesByType.get(String.valueOf(type));
                        if (value != null && value > 0) {
                            sizesByType.put(String.valueOf(type), (value - item.getSize()));
                        }
                    }
                }
            }
        }
        // Sends one onDeleted per call with the summed bytes, and only if at least one item was
        // moved.
        if (deleted) {
            // Copied to an effectively final local so the lambda can capture it.
            long finalDeleteSize = deleteSize;
            notifyListener(l -> l.onDeleted(type, finalDeleteSize));
        }
    }

    public String getTodayTrashDir() {
        String parent = getTrashDir();
        if (TextUtils.isEmpty(parent)) {
            return null;
        }
        // Each day gets its own subfolder: trash dir + day string + "/".
        return parent + DateUtil.getDayString(System.currentTimeMillis()) + "/";
    }

    @Override
    public void clearData() {
        try {
            LogUtils.d(EvmeLixModel.class.getSimpleName(), "clearData");
            if (categoryFiles != null) {
                categoryFiles.clear();
            }

            if (apkFiles != null) {
                apkFiles.clear();
            }

            if (cacheFiles != null) {
                cacheFiles.clear();
            }

            if (logFiles != null) {
                logFiles.clear();
            }

            if (tempFiles != null) {
                tempFiles.clear();
            }

            if (bigFiles != null) {
                bigFiles.clear();
            }

            if (sizesByType != null) {
                sizesByType.clear();
            }
            FileScanner.clear();
        } catch (Exception ignored) {
        }
    }

    @Override
    public List<IFile> getApkFiles() {
        return apkFiles;
    }

    @Override
    public long getSizeByType(int type) {
        // Returns 0 when no total is stored for the category, for example before any scan.
        return sizesByType.get(String.valueOf(type)) == null ? 0 : sizesByType.get(String.valueOf(type));
    }

    @Override
    public long sizeSelectByType(int type) {
        List<IFile> fileBeans = getFilesByType(type);
        long size = 0;
        int selectCount = 0;
        if (fileBeans != null) {
            for (IFile item : fileBeans) {
                if (item.isSelect()) {
                    size += item.getSize();
                    selectCount++;
                }
            }
            updateSelectAll(type, selectCount);
        }
        return size;
    }

    @Override
    public List<IFile> getLogFiles() {
        return logFiles;
    }

    @Override
    public List<IFile> getTempFiles() {
        return tempFiles;
    }

    @Override
    public List<IFile> getCacheFiles() {
        return cacheFiles;
    }

    @Override
    public List<IFile> getBigFiles() {
        return bigFiles;
    }

    @Override
    public void scan() {
        threadPool.run(new ICMThreadPoolListener() {
            @Override
            public void onRun() {
                // The count of 5 matches the five tasks started below, one for each category index
                // 0 to 4.
                CountDownLatch countDownLatch = new CountDownLatch(5);
                for (int i = 0; i < 5; i++) {
                    ScanTask scanTask = new ScanTask(countDownLatch, i);
                    threadPool.run(scanTask);
                }
                try {
                    // If interrupted, it goes on with whatever lists were filled so far.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // putAll merges into the existing totals without clearing keys that the scanner no
                // longer returns.
                sizesByType.putAll(FileScanner.getSizes());
                categoryFiles.put(0, cacheFiles);
                categoryFiles.put(1, apkFiles);
                categoryFiles.put(2, logFiles);
                categoryFiles.put(3, tempFiles);
                categoryFiles.put(4, bigFiles);
            }

            @Override
            public void onComplete() {
                ICMThreadPoolListener.super.onComplete();
                // Listeners receive the map itself, not a copy.
                notifyListener(l -> l.onScanned(categoryFiles));
            }
        });
    }

    /**
     * Scans one category index and replaces the matching list's contents. An index outside 0 to 4
     * is scanned but its result is discarded.
     */
    public class ScanTask implements Runnable {
        public CountDownLatch latch;
        public int index;

        public ScanTask(CountDownLatch countDownLatch, int index) {
            this.latch = countDownLatch;
            this.index = index;
        }

        @Override
        public void run() {
            try {
                // If the scan throws, the list keeps its previous contents because clear() is
                // never reached.
                List<IFile> files = FileScanner.scan(index);
                switch (index) {
                    case 0:
                        cacheFiles.clear();
                        cacheFiles.addAll(files);
                        break;
                    case 1:
                        apkFiles.clear();
                        apkFiles.addAll(files);
                        break;
                    case 2:
                        logFiles.clear();
                        logFiles.addAll(files);
                        break;
                    case 3:
                        tempFiles.clear();
                        tempFiles.addAll(files);
                        break;
                    case 4:
                        bigFiles.clear();
                        bigFiles.addAll(files);
                        break;
                    default:
                        break;
                }
            } finally {
                // Must always run, or scan waits forever; it runs even when FileScanner.scan throws.
                latch.countDown();
            }
        }
    }


}
