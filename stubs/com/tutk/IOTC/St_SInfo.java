/*
 * Stand-in for the TUTK IOTC library (outside code that no registry serves): the session info that
 * IOTCAPIs.IOTC_Session_Check fills. Called members only.
 */
package com.tutk.IOTC;

public class St_SInfo {
	/** 0 = P2P, 1 = Relay, 2 = LAN */
	public byte Mode;
}
