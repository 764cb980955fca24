// Stands in for the maker's cm library (not served).
package cm.scene2.core;

import cm.lib.core.im.CMFactory;

/** The app registers no scene implementations here. */
public class CMSceneFactory extends CMFactory {
    private static final CMSceneFactory INSTANCE = new CMSceneFactory();

    public static CMSceneFactory getInstance() {
        return INSTANCE;
    }
}
