/*
 * Leaf that stands for several paths as one entry: delete removes each listed path in order, and
 * toString shows the formatted size and the path count.
 */
package app.file.tree.item;

import android.text.format.Formatter;

import app.ServiceFactory;
import app.file.tree.ChildNode;
import app.file.tree.TreeNode;

import cm.lib.utils.UtilsFile;

import java.util.ArrayList;
import java.util.List;

public class MultiFileItem extends TreeNode implements ChildNode {

    /**
     * Paths are kept in insertion order and duplicates are allowed.
     */
    public List<String> paths = new ArrayList<>();

    public void addPath(String path) {
        paths.add(path);
    }

    @Override
    public void delete() {
        for (String item : paths) {
            UtilsFile.delete(item, false);
        }
    }

    @Override
    public String toString() {
        return "size:" + Formatter.formatFileSize(ServiceFactory.getApplication(), getSize()) + ",count:" + paths.size();
    }
}
