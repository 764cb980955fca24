package util;

import app.ServiceFactory;
import app.config.scene.ISceneConfigMgr;

import com.alvaza.cmwifi.core.config.intf.ISceneConfig;

/**
 * Scene helpers over the shared scene data.
 */
public class SceneUtils {
    /** True when the data marks the scene excluded from suggestions; a key it lacks is not. */
    public static boolean isExcluded(String key) {
        // Read from the config manager on every call.
        ISceneConfig config = ServiceFactory.getInstance().createInstance(ISceneConfigMgr.class).getSceneConfig(key);
        return config != null && config.isExcluded();
    }
}
