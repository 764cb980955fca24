/*
 * Lookup table from a SupplicantState ordinal to a fixed case number from 1 to 13, so code can
 * switch on supplicant states as ints. The array is sized to the enum's value count when the class
 * loads, and any state not listed keeps 0.
 */
package app.wifi.boost;

import android.net.wifi.SupplicantState;

public final class WifiStateMap {
    /**
     * Index it with state.ordinal(); for example, COMPLETED gives 6. An entry of 0 means the state
     * has no case here.
     */
    public static final int[] SUPPLICANT_STATE_CASES = new int[SupplicantState.values().length];

    static {
        SUPPLICANT_STATE_CASES[SupplicantState.AUTHENTICATING.ordinal()] = 1;
        SUPPLICANT_STATE_CASES[SupplicantState.ASSOCIATING.ordinal()] = 2;
        SUPPLICANT_STATE_CASES[SupplicantState.ASSOCIATED.ordinal()] = 3;
        SUPPLICANT_STATE_CASES[SupplicantState.FOUR_WAY_HANDSHAKE.ordinal()] = 4;
        SUPPLICANT_STATE_CASES[SupplicantState.GROUP_HANDSHAKE.ordinal()] = 5;
        SUPPLICANT_STATE_CASES[SupplicantState.COMPLETED.ordinal()] = 6;
        SUPPLICANT_STATE_CASES[SupplicantState.DISCONNECTED.ordinal()] = 7;
        SUPPLICANT_STATE_CASES[SupplicantState.INTERFACE_DISABLED.ordinal()] = 8;
        SUPPLICANT_STATE_CASES[SupplicantState.INACTIVE.ordinal()] = 9;
        SUPPLICANT_STATE_CASES[SupplicantState.SCANNING.ordinal()] = 10;
        SUPPLICANT_STATE_CASES[SupplicantState.DORMANT.ordinal()] = 11;
        SUPPLICANT_STATE_CASES[SupplicantState.UNINITIALIZED.ordinal()] = 12;
        SUPPLICANT_STATE_CASES[SupplicantState.INVALID.ordinal()] = 13;
    }
}
