// Stands in for the maker's cm library (not served).
package cm.tt.cmmediationchina.core.in;

public interface IMediationConfig {
    String getAdKey();
}
