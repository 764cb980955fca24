// Stands in for the maker's cm library (not served).
package cm.lib.core.in;

public interface ICMThreadPoolListener {
    /** Runs on a worker thread. */
    default void onRun() {
    }

    /** Runs on the main thread after onRun returns. */
    default void onComplete() {
    }
}
