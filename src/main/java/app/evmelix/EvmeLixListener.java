/*
 * Base callback class with empty default methods, so a listener overrides only the scan,
 * selection, change and deletion events it needs.
 */
package app.evmelix;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import java.util.List;
import java.util.WeakHashMap;

public class EvmeLixListener {
    public void onScanned(WeakHashMap<Integer, List<IFile>> filesByType) {
    }

    public void onSelectAll(boolean select) {
    }

    public void onChanged() {
    }

    public void onDeleted(int tabIndex, long size) {
    }
}
