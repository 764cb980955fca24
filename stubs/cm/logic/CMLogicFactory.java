// Stands in for the maker's cm library (not served).
package cm.logic;

import cm.lib.core.im.CMFactory;

/** The app registers no logic implementations here. */
public class CMLogicFactory extends CMFactory {
    private static final CMLogicFactory INSTANCE = new CMLogicFactory();

    public static CMLogicFactory getInstance() {
        return INSTANCE;
    }
}
