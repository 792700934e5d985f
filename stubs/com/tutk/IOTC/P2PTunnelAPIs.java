/*
 * Stand-in for the TUTK P2P tunnel library (outside code that no registry serves). Called members
 * only. A device (here the stand-in gateway, tw.drasazo.standin.Gateway) is known by its UID: in this
 * process through registerDevice, or from the setting -Dtutk.devices=UID@host[,UID@host...] (default:
 * the stand-in gateway's UID on 127.0.0.1). P2PTunnelAgent_Connect opens a session to a known UID;
 * P2PTunnelAgent_PortMapping listens on 127.0.0.1:localPort and forwards each connection to the
 * device's remotePort (or the port the device registered in its place). Nothing leaves this machine
 * unless a setting names another host.
 */
package com.tutk.IOTC;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class P2PTunnelAPIs {

	public interface IP2PTunnelCallback {
		void onTunnelStatusChanged(int errorCode, int sid);

		int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo info);
	}

	public static final int TUNNEL_ER_NoERROR = 0;
	public static final int TUNNEL_ER_NOT_INITIALIZED = -30000;
	public static final int TUNNEL_ER_BIND_LOCAL_SERVICE = -30003;
	public static final int TUNNEL_ER_INVALID_SID = -30005;
	public static final int TUNNEL_ER_ALREADY_INITIALIZED = -30007;
	public static final int TUNNEL_ER_DEVICE_OFFLINE = -30012;
	public static final int TUNNEL_ER_CONNECT_STOPPED = -30013;
	public static final String DEFAULT_DEVICES = "STANDINGATEWAY000001@127.0.0.1";

	/** A device that tunnels reach: its host and the ports it serves in place of the remote ports asked for. */
	static class Device {
		final String host;
		final Map<Integer, Integer> ports;

		Device(String host, Map<Integer, Integer> ports) {
			this.host = host;
			this.ports = ports;
		}
	}

	/** One tunnel session: its device, its channels (device to phone) and its port mappings. */
	static class Session {
		final int sid;
		final String uid;
		final Device device;
		final Map<Integer, LinkedBlockingQueue<byte[]>> channels = new ConcurrentHashMap<>();
		final List<Mapping> mappings = new ArrayList<>();

		Session(int sid, String uid, Device device) {
			this.sid = sid;
			this.uid = uid;
			this.device = device;
		}

		LinkedBlockingQueue<byte[]> channel(int ch) {
			return channels.computeIfAbsent(ch, k -> new LinkedBlockingQueue<>());
		}
	}

	private static final Map<String, Device> devices = new ConcurrentHashMap<>();
	static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
	private static final Map<Integer, Mapping> mappings = new ConcurrentHashMap<>();
	private static int nextSid = 0;
	private static int nextIndex = 0;

	private final IP2PTunnelCallback callback;
	private boolean initialized = false;
	private final Map<String, Thread> connecting = new ConcurrentHashMap<>();

	public P2PTunnelAPIs(IP2PTunnelCallback callback) {
		this.callback = callback;
	}

	/** Device side: makes uid reachable at host; ports maps a remote port to the port really served (may be null). */
	public static void registerDevice(String uid, String host, Map<Integer, Integer> ports) {
		devices.put(uid, new Device(host, ports == null ? new HashMap<Integer, Integer>() : ports));
	}

	public static void unregisterDevice(String uid) {
		devices.remove(uid);
		for (Session s : new ArrayList<>(sessions.values())) {
			if (s.uid.equals(uid)) {
				close(s);
			}
		}
	}

	/** Device side: sends data to every session open to uid, on the given channel. Returns the sessions reached. */
	public static int deviceWrite(String uid, int channel, byte[] data) {
		int n = 0;
		for (Session s : sessions.values()) {
			if (s.uid.equals(uid)) {
				s.channel(channel).add(data.clone());
				n++;
			}
		}
		return n;
	}

	static Device lookup(String uid) {
		Device d = devices.get(uid);
		if (d != null) {
			return d;
		}
		for (String entry : System.getProperty("tutk.devices", DEFAULT_DEVICES).split(",")) {
			String[] p = entry.trim().split("@");
			if (p.length == 2 && p[0].equals(uid)) {
				return new Device(p[1], new HashMap<Integer, Integer>());
			}
		}
		return null;
	}

	/**
	 * maxSessions is ignored and sessions are never capped, where the TUTK agent takes it as the
	 * most sessions it will hold.
	 */
	public int P2PTunnelAgentInitialize(int maxSessions) {
		if (initialized) {
			return TUNNEL_ER_ALREADY_INITIALIZED;
		}
		initialized = true;
		return TUNNEL_ER_NoERROR;
	}

	public int P2PTunnelAgentDeInitialize() {
		if (!initialized) {
			return TUNNEL_ER_NOT_INITIALIZED;
		}
		for (Session s : new ArrayList<>(sessions.values())) {
			close(s);
		}
		initialized = false;
		return TUNNEL_ER_NoERROR;
	}

	/**
	 * Blocks while the device is unknown, up to 3 s or until P2PTunnelAgent_Connect_Stop(uid). Returns
	 * the session id (>= 0) or a negative error, which is also put in errorOut[0].
	 */
	public int P2PTunnelAgent_Connect(String uid, byte[] auth, int authLen, int[] errorOut) {
		// auth and authLen are never read, so every caller gets a session, where the TUTK agent
		// passes the auth data to the device, which may refuse the connection.
		if (!initialized) {
			errorOut[0] = TUNNEL_ER_NOT_INITIALIZED;
			return TUNNEL_ER_NOT_INITIALIZED;
		}
		connecting.put(uid, Thread.currentThread());
		try {
			Device device = lookup(uid);
			long end = System.currentTimeMillis() + 3000;
			while (device == null && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					errorOut[0] = TUNNEL_ER_CONNECT_STOPPED;
					return TUNNEL_ER_CONNECT_STOPPED;
				}
				device = lookup(uid);
			}
			if (device == null) {
				errorOut[0] = TUNNEL_ER_DEVICE_OFFLINE;
				return TUNNEL_ER_DEVICE_OFFLINE;
			}
			Session s;
			synchronized (P2PTunnelAPIs.class) {
				s = new Session(nextSid++, uid, device);
				sessions.put(s.sid, s);
			}
			errorOut[0] = TUNNEL_ER_NoERROR;
			if (callback != null) {
				// The NAT type reported is always 0 and the address is the registered host, where
				// the TUTK agent reports the peer address and NAT type it found.
				callback.onTunnelSessionInfoChanged(new sP2PTunnelSessionInfo(s.sid, device.host, 0));
			}
			return s.sid;
		} finally {
			connecting.remove(uid);
			Thread.interrupted();
		}
	}

	public int P2PTunnelAgent_Connect_Stop(String uid) {
		Thread t = uid == null ? null : connecting.get(uid);
		if (t != null) {
			t.interrupt();
		}
		return TUNNEL_ER_NoERROR;
	}

	/** Abort(0) drops a pending connect, as the callers use it; otherwise it closes the session. */
	public int P2PTunnelAgent_Abort(int sid) {
		return P2PTunnelAgent_Disconnect(sid);
	}

	public int P2PTunnelAgent_Disconnect(int sid) {
		Session s = sessions.get(sid);
		if (s == null) {
			return TUNNEL_ER_INVALID_SID;
		}
		close(s);
		if (callback != null) {
			callback.onTunnelStatusChanged(TUNNEL_ER_INVALID_SID, sid);
		}
		return TUNNEL_ER_NoERROR;
	}

	public int P2PTunnel_SetBufSize(int sid, int size) {
		// size is ignored and only the sid is checked, where the TUTK agent resizes the session's
		// buffer.
		return sessions.containsKey(sid) ? TUNNEL_ER_NoERROR : TUNNEL_ER_INVALID_SID;
	}

	/** Listens on 127.0.0.1:localPort and forwards to the device's remotePort. Returns the mapping index or an error. */
	public int P2PTunnelAgent_PortMapping(int sid, int localPort, int remotePort) {
		Session s = sessions.get(sid);
		if (s == null) {
			return TUNNEL_ER_INVALID_SID;
		}
		Integer served = s.device.ports.get(remotePort);
		Mapping m;
		try {
			m = new Mapping(s, localPort, s.device.host, served == null ? remotePort : served);
		} catch (IOException e) {
			return TUNNEL_ER_BIND_LOCAL_SERVICE;
		}
		synchronized (P2PTunnelAPIs.class) {
			m.index = nextIndex++;
			mappings.put(m.index, m);
			s.mappings.add(m);
		}
		m.start();
		return m.index;
	}

	public void P2PTunnelAgent_StopPortMapping(int index) {
		Mapping m = mappings.remove(index);
		if (m != null) {
			m.close();
			synchronized (P2PTunnelAPIs.class) {
				m.session.mappings.remove(m);
			}
		}
	}

	private static void close(Session s) {
		sessions.remove(s.sid);
		List<Mapping> ms;
		synchronized (P2PTunnelAPIs.class) {
			ms = new ArrayList<>(s.mappings);
			s.mappings.clear();
		}
		for (Mapping m : ms) {
			mappings.remove(m.index);
			m.close();
		}
	}

	/** A local listener whose connections are piped to host:port. */
	static class Mapping extends Thread {
		final Session session;
		final ServerSocket server;
		final String host;
		final int port;
		int index;
		private final List<Socket> open = new ArrayList<>();

		Mapping(Session session, int localPort, String host, int port) throws IOException {
			this.session = session;
			this.host = host;
			this.port = port;
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), localPort));
			setDaemon(true);
		}

		public void run() {
			while (!server.isClosed()) {
				try {
					Socket local = server.accept();
					Socket remote;
					try {
						remote = new Socket(host, port);
					} catch (IOException e) {
						local.close();
						continue;
					}
					synchronized (open) {
						open.add(local);
						open.add(remote);
					}
					java.util.concurrent.atomic.AtomicInteger done = new java.util.concurrent.atomic.AtomicInteger();
					pipe(local, remote, done);
					pipe(remote, local, done);
				} catch (IOException e) {
					break;
				}
			}
		}

		/** Copies from one socket to the other; the second direction to end closes both. */
		private void pipe(final Socket from, final Socket to, final java.util.concurrent.atomic.AtomicInteger done) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					byte[] buf = new byte[8192];
					try {
						InputStream in = from.getInputStream();
						OutputStream out = to.getOutputStream();
						int n;
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
							out.flush();
						}
						to.shutdownOutput();
					} catch (IOException e) {
						done.incrementAndGet();
					}
					if (done.incrementAndGet() >= 2) {
						try {
							from.close();
							to.close();
						} catch (IOException e) {
							// already closed
						}
						synchronized (open) {
							open.remove(from);
							open.remove(to);
						}
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}

		void close() {
			try {
				server.close();
			} catch (IOException e) {
				// already closed
			}
			synchronized (open) {
				for (Socket s : open) {
					try {
						s.close();
					} catch (IOException e) {
						// already closed
					}
				}
				open.clear();
			}
		}
	}
}
