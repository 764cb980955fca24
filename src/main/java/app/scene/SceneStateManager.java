/*
 * Contract for scene pacing: maps scene types to keys, checks and records last run times, and
 * lists other scenes.
 */
package app.scene;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import java.util.List;

/**
 * 场景状态管理，计时
 */
public interface SceneStateManager extends ICMMgr, ICMObserver {

    String getSceneKey(int type);

    boolean isWithinInterval(int type);

    List<Integer> getAvailableScenes(int currentType);

    void markRun(int type);
}
