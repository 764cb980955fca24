// Stands in for the maker's cm library (not served).
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cm.lib.core.in.ICMObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CMObserver<T> implements ICMObserver<T> {
    /** Called once for each listener. */
    public interface ICMNotifyListener<T> {
        void notify(T listener);
    }

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addLifecycleListener(T listener, LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (listener == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED
                || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    listeners.remove(listener);
                }
            }
        });
    }

    /** Calls l for each listener now, on the calling thread. */
    public void notifyListener(ICMNotifyListener<T> l) {
        for (T listener : listeners) {
            l.notify(listener);
        }
    }

    /** Same as notifyListener, run later on the main thread. */
    public void postNotifyListener(ICMNotifyListener<T> l) {
        new Handler(Looper.getMainLooper()).post(() -> notifyListener(l));
    }
}
