// Stands in for the maker's cm library (not served).
package cm.lib.core.in;

public interface ICMMgr extends ICMObj {
}
