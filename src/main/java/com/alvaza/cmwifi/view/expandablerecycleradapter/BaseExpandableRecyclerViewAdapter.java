package com.alvaza.cmwifi.view.expandablerecycleradapter;

/**
 * Holds the group contract of expandable lists; the adapter itself is not used by the app.
 */
public abstract class BaseExpandableRecyclerViewAdapter {
    /** A group of children of type C. */
    public interface BaseGroupBean<C> {
        int getChildCount();

        /**
         * index runs from 0 to getChildCount() - 1.
         */
        C getChildAt(int index);

        boolean isExpandable();
    }
}
