/*
 * Single-file leaf backed by one path. Its icon is loaded as an APK file icon from that path, and
 * delete removes only that path.
 */
package app.file.tree.item;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import app.ServiceFactory;
import app.file.tree.ChildNode;
import app.file.tree.TreeNode;

import cm.lib.utils.UtilsApp;
import cm.lib.utils.UtilsFile;

import java.text.MessageFormat;

public class FileItem extends TreeNode implements ChildNode {

    public String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public Drawable getIcon() {
        return UtilsApp.getApkFileIcon(ServiceFactory.getApplication(), this.path);
    }

    @Override
    public void delete() {
        UtilsFile.delete(path, false);
    }

    @Override
    public String toString() {
        // Gives the name and a locale-formatted size, for example "name:a.apk,size1.2 MB".
        return MessageFormat.format("name:{0},size{1}", getName(), Formatter.formatFileSize(ServiceFactory.getApplication(), getSize()));
    }
}
