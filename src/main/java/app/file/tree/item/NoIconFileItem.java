/*
 * FileItem variant that returns no icon, keeping the path and delete behaviour.
 */
package app.file.tree.item;

import android.graphics.drawable.Drawable;

import app.file.tree.ChildNode;

public class NoIconFileItem extends FileItem implements ChildNode {
    @Override
    public Drawable getIcon() {
        return null;
    }
}
