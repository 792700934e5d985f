/*
 * Stand-in for the TUTK P2P tunnel library (outside code that no registry serves): what the tunnel
 * agent hands to IP2PTunnelCallback.onTunnelSessionInfoChanged when a session comes up.
 * Called members only.
 */
package com.tutk.IOTC;

public class sP2PTunnelSessionInfo {
	private final int sid;
	private final String remoteIP;
	private final int natType;

	sP2PTunnelSessionInfo(int sid, String remoteIP, int natType) {
		this.sid = sid;
		this.remoteIP = remoteIP;
		this.natType = natType;
	}

	public int getSID() {
		return sid;
	}

	public String getRemoteIP() {
		return remoteIP;
	}

	public int getNatType() {
		return natType;
	}
}
