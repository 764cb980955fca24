/*
 * Tracks when each scene type last ran and which other scenes may be offered. getSceneKey maps a
 * type to a string key. That key names both the stored last-run timestamp in SpUtils and the
 * scene's config in ISceneConfigMgr. isWithinInterval compares the time elapsed since markRun with
 * the configured interval. getAvailableScenes turns configured keys back into types and filters
 * them by exclusion, by current type and by the saved network state.
 */
package app.scene;

import app.ServiceFactory;
import app.config.scene.ISceneConfigMgr;

import cm.lib.core.im.CMObserver;

import com.alvaza.cmwifi.core.config.intf.ISceneConfig;

import util.SceneUtils;
import app.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneStateManagerImpl extends CMObserver implements SceneStateManager {
    /**
     * Created and initialised in the constructor, so config is loaded before any query.
     */
    public final ISceneConfigMgr sceneService;

    public SceneStateManagerImpl() {
        sceneService = ServiceFactory.getInstance().createInstance(ISceneConfigMgr.class);
        sceneService.init();
    }

    /**
     * Inverse of getSceneKey; an unknown key maps to 1 ("boost").
     */
    public final int sceneTypeFromKey(String s) {
        // Matching is exact and case-sensitive, so "WIFI_SAFE" and "WIFI_SPEED" must arrive in
        // upper case; a lower-case form maps to 1.
        return switch (s) {
            case "clean" -> 0;
            case "boost" -> 1;
            case "cool" -> 2;
            case "battery" -> 3;
            case "deep_clean" -> 4;
            case "optimize" -> 5;
            case "wechat_clean" -> 6;
            case "video_clean" -> 7;
            case "security" -> 9;
            case "space_clean" -> 10;
            case "wifi_boost" -> 11;
            case "WIFI_SAFE" -> 14;
            case "mobile_boost" -> 15;
            case "safe_test" -> 16;
            case "WIFI_SPEED" -> 13;
            default -> 1;
        };
    }

    /**
     * 上次运行时间
     */
    public long getLastRunTime(int type) {
        // Returns 0 when the scene never ran, so the elapsed time equals the current clock and any
        // normal interval is exceeded.
        return SpUtils.getLong(getSceneKey(type), 0L);
    }

    /**
     * 当前时间距离上次执行场景的时间是否小于配置间隔(毫秒)
     */
    @Override
    public boolean isWithinInterval(int type) {
        long interval;
        ISceneConfig iSceneConfig = sceneService.getSceneConfig(getSceneKey(type));
        if (iSceneConfig != null) {
            interval = iSceneConfig.getInterval();
        } else {
            // Without a config the interval defaults to 30 minutes (1,800,000 ms).
            interval = 1800000L;
        }
        long lastRunTime = getLastRunTime(type);
        long currentTime = System.currentTimeMillis();
        // For example, with an interval of 1,800,000 ms and a last run 600,000 ms ago, the result
        // is true.
        return currentTime - lastRunTime < interval;
    }

    /**
     * 可推荐的其他场景, 按网络状态过滤
     */
    @Override
    public List<Integer> getAvailableScenes(int currentType) {
        List<Integer> result = new ArrayList<>();
        List<String> sceneKeys = sceneService.getSceneKeys();
        // A null key list yields an empty result rather than an error.
        if (sceneKeys == null) return result;
        for (String sceneKey : sceneKeys) {
            int type = sceneTypeFromKey(sceneKey);
            // An unrecognised key becomes type 1 and is filtered as if it were boost.
            if (!SceneUtils.isExcluded(sceneKey) && type != currentType) {
                // Example: keys "clean", "wifi_boost" and "mobile_boost", currentType 0 and
                // network_state 5, with none excluded, give [15]. Clean is the current type, and
                // wifi_boost (11) is dropped by state 5.
                if (SpUtils.getInt("network_state") == 5 && (type == 14 || type == 11)) {
                    continue;
                } else if (SpUtils.getInt("network_state") == 1 && (type == 15 || type == 16)) {
                    continue;
                }
                result.add(type);
            }
        }
        return result;
    }


    /**
     * 记录场景执行时间, 单位毫秒
     */
    @Override
    public void markRun(int type) {
        // Overwrites the previous timestamp, which isWithinInterval then measures from.
        SpUtils.putLong(getSceneKey(type), System.currentTimeMillis());
    }

    @Override
    public String getSceneKey(int type) {
        // Types without their own case, such as 0, 8 and 12, all share the "clean" key, so they
        // share one timestamp and one config.
        return switch (type) {
            case 1 -> "boost";
            case 2 -> "cool";
            case 3 -> "battery";
            case 4 -> "deep_clean";
            case 5 -> "optimize";
            case 6 -> "wechat_clean";
            case 7 -> "video_clean";
            case 9 -> "security";
            case 10 -> "space_clean";
            case 11 -> "wifi_boost";
            case 13 -> "WIFI_SPEED";
            case 14 -> "WIFI_SAFE";
            case 15 -> "mobile_boost";
            case 16 -> "safe_test";
            default -> "clean";
        };
    }
}
