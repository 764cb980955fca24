package app.config.scene;

import cm.lib.core.in.ICMMgr;

import com.alvaza.cmwifi.core.config.intf.ISceneConfig;

import java.util.List;

/**
 * The scene data shipped with the app (res/raw/scene_config.json).
 */
public interface ISceneConfigMgr extends ICMMgr {
    /** Loads the data once; later calls do nothing. */
    void init();

    /** Null for a key the data lacks. */
    ISceneConfig getSceneConfig(String key);

    /** The keys in the data's order. */
    List<String> getSceneKeys();
}
