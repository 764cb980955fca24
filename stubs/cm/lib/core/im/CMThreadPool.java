// Stands in for the maker's cm library (not served).
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Cached: each task gets a thread at once, so a task may wait for others in the pool. */
public class CMThreadPool implements ICMThreadPool {
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "CMThreadPool");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void run(ICMThreadPoolListener listener) {
        executor.execute(() -> {
            listener.onRun();
            main.post(listener::onComplete);
        });
    }

    @Override
    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
