package ui.widget.check;

/** Something with a checked state. */
public interface Checkable {
    boolean isChecked();

    /**
     * Setting may cascade, as GroupNode sets all its children.
     */
    void setChecked(boolean checked);
}
