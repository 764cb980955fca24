// Stands in for the maker's cm library (not served).
package cm.lib.core.in;

import androidx.lifecycle.LifecycleOwner;

public interface ICMObserver<T> extends ICMObj {
    /** Adds listener until owner reaches ON_DESTROY; call on the main thread. */
    void addLifecycleListener(T listener, LifecycleOwner owner);
}
