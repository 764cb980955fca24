package ui.widget.check;

/** Told when a checked state changes. */
public interface OnCheckedChangeListener {
    /**
     * GroupNode reports a child-driven change, not its own direct set.
     */
    void onCheckedChanged(boolean checked);
}
