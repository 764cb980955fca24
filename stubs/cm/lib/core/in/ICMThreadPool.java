// Stands in for the maker's cm library (not served).
package cm.lib.core.in;

public interface ICMThreadPool extends ICMMgr {
    void run(ICMThreadPoolListener listener);

    void run(Runnable runnable);
}
