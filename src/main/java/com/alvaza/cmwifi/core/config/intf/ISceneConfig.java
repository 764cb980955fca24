package com.alvaza.cmwifi.core.config.intf;

/**
 * One scene's entry in res/raw/scene_config.json.
 */
public interface ISceneConfig {
    /** Least time between two runs of the scene, in ms. */
    long getInterval();

    /** An excluded scene is never suggested on the result page. */
    boolean isExcluded();
}
