/* Stand-in for the HSP SDK: the state of the session. */
package com.ixrorio.hsp;

public enum HSPState {
	HSP_STATE_OFFLINE,
	HSP_STATE_ONLINE
}
