/*
 * Stand-in for the TUTK IOTC library (outside code that no registry serves): the session calls that
 * com.tutk.proxy.pdvp2pclient makes on a tunnel session opened by P2PTunnelAPIs. Channels carry what
 * the device sends (P2PTunnelAPIs.deviceWrite); what the phone writes is counted, as the device
 * stand-in has no use for it. Called members only.
 */
package com.tutk.IOTC;

import java.util.concurrent.TimeUnit;

public class IOTCAPIs {

	public static final int IOTC_ER_NoERROR = 0;
	public static final int IOTC_ER_TIMEOUT = -13;
	public static final int IOTC_ER_INVALID_SID = -14;
	public static final int IOTC_ER_CH_NOT_ON = -26;

	public static int IOTC_Session_Check(int sid, St_SInfo info) {
		P2PTunnelAPIs.Session s = P2PTunnelAPIs.sessions.get(sid);
		if (s == null) {
			return IOTC_ER_INVALID_SID;
		}
		// Mode comes only from the registered host's prefix (127., 192.168. and 10. give LAN, all
		// else P2P), where the TUTK library reports the path the session really took, Relay
		// included.
		String host = s.device.host;
		// a device on this machine or this LAN is reached directly
		info.Mode = (byte) (host.startsWith("127.") || host.startsWith("192.168.") || host.startsWith("10.") ? 2 : 0);
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_Session_Channel_ON(int sid, int channel) {
		P2PTunnelAPIs.Session s = P2PTunnelAPIs.sessions.get(sid);
		if (s == null) {
			return IOTC_ER_INVALID_SID;
		}
		s.channel(channel);
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_Session_Channel_OFF(int sid, int channel) {
		P2PTunnelAPIs.Session s = P2PTunnelAPIs.sessions.get(sid);
		if (s == null) {
			return IOTC_ER_INVALID_SID;
		}
		return s.channels.remove(channel) == null ? IOTC_ER_CH_NOT_ON : IOTC_ER_NoERROR;
	}

	/** Waits up to timeoutMs for what the device sent on the channel; returns its length, or an error. */
	public static int IOTC_Session_Read(int sid, byte[] buf, int maxLen, int timeoutMs, int channel) {
		P2PTunnelAPIs.Session s = P2PTunnelAPIs.sessions.get(sid);
		if (s == null) {
			return IOTC_ER_INVALID_SID;
		}
		if (!s.channels.containsKey(channel)) {
			return IOTC_ER_CH_NOT_ON;
		}
		byte[] data;
		try {
			data = s.channel(channel).poll(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return IOTC_ER_TIMEOUT;
		}
		if (data == null) {
			return IOTC_ER_TIMEOUT;
		}
		int n = Math.min(maxLen, data.length);
		System.arraycopy(data, 0, buf, 0, n);
		return n;
	}

	public static int IOTC_Session_Write_Reliable(int sid, byte[] buf, int len, int channel, int timeoutMs) {
		P2PTunnelAPIs.Session s = P2PTunnelAPIs.sessions.get(sid);
		if (s == null) {
			return IOTC_ER_INVALID_SID;
		}
		return s.channels.containsKey(channel) ? len : IOTC_ER_CH_NOT_ON;
	}
}
