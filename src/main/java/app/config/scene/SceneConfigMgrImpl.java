/*
 * Parses the scene list from a raw JSON resource into an ordered map on first use, then answers
 * key lookups and the key list from that map. Every public method is synchronized and calls init
 * first, so the file is parsed at most once, whichever method runs first. A parse error empties
 * the map and is logged, not thrown.
 */
package app.config.scene;

import android.util.Log;

import app.ServiceFactory;

import com.alvaza.cmwifi.core.config.intf.ISceneConfig;
import com.red.flame.wifi.daziban.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Reads res/raw/scene_config.json: an array of {key, interval (ms), excluded (optional)}, in the
 * order scenes are suggested.
 */
public class SceneConfigMgrImpl implements ISceneConfigMgr {
    /**
     * LinkedHashMap keeps file order for getSceneKeys; a repeated key keeps its first position but
     * takes the later values.
     */
    private final Map<String, ISceneConfig> configs = new LinkedHashMap<>();
    private boolean loaded;

    @Override
    public synchronized void init() {
        if (loaded) return;
        // The flag is set before reading, so a failed load is not retried.
        loaded = true;
        try (InputStream in = ServiceFactory.getApplication().getResources().openRawResource(R.raw.scene_config);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token.
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                configs.put(o.getString("key"), new SceneConfig(o.getLong("interval"), o.optBoolean("excluded")));
            }
        } catch (Exception e) {
            // Unreadable data leaves no scene configured: every scene gets the default interval.
            configs.clear();
            Log.e("SceneConfigMgr", "scene_config unreadable", e);
        }
    }

    @Override
    public synchronized ISceneConfig getSceneConfig(String key) {
        init();
        return configs.get(key);
    }

    @Override
    public synchronized List<String> getSceneKeys() {
        init();
        // The copy keeps callers from changing the map.
        return new ArrayList<>(configs.keySet());
    }

    private static class SceneConfig implements ISceneConfig {
        private final long interval;
        private final boolean excluded;

        SceneConfig(long interval, boolean excluded) {
            this.interval = interval;
            this.excluded = excluded;
        }

        @Override
        public long getInterval() {
            return interval;
        }

        @Override
        public boolean isExcluded() {
            return excluded;
        }
    }
}
