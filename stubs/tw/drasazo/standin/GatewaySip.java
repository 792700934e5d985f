/*
 * The stand-in gateway's SIP side (part of the stand-in program, see Gateway; not part of the app):
 * the door station and the other units of the community as SIP peers on 127.0.0.1:sipPort, in the
 * plain-text SIP over UDP that the PortSIP stand-in speaks.
 * - A call from the phone (INVITE sip:<unit>@127.0.0.1:5062) rings (180); then a unit already in a
 *   call is busy (486), a unit in privacy mode declines (603), an online unit answers (200) after
 *   answerAfterMs, and any other unit is not answered (480) after noAnswerAfterMs.
 * - invite(caller) rings the phone from the door station (INVITE to phoneHost:phonePort); the
 *   phone's answer (200, then our ACK) or rejection is kept in the log; hangUp ends a call (BYE).
 * The log keeps one line per event, e.g. "ANSWERED <callId>", "REJECTED 486 <callId>", "BYE <callId>".
 */
package tw.drasazo.standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewaySip {

	public int sipPort = 5062;
	public String phoneHost = "127.0.0.1";
	public int phonePort = Integer.getInteger("portsip.localport", 8060);
	public int answerAfterMs = 300;
	public int noAnswerAfterMs = 3000;
	/** Units that pick up a call, units in privacy mode, units talking on another line. */
	public final Set<String> online = ConcurrentHashMap.newKeySet();
	public final Set<String> privacy = ConcurrentHashMap.newKeySet();
	public final Set<String> busy = ConcurrentHashMap.newKeySet();
	public final List<String> log = new CopyOnWriteArrayList<>();

	/** Call-ID -> the unit in the call (a unit of ours, or "phone" for a call to the phone). */
	final Map<String, String> calls = new ConcurrentHashMap<>();
	final Map<String, SocketAddress> peers = new ConcurrentHashMap<>();
	private DatagramSocket socket;
	private final Timer timer = new Timer("GatewaySip", true);
	private int count;

	public synchronized void start() throws Exception {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), sipPort));
		Thread t = new Thread(this::receive, "GatewaySip");
		t.setDaemon(true);
		t.start();
	}

	public synchronized void stop() {
		timer.cancel();
		if (socket != null) socket.close();
	}

	/** Rings the phone from caller (e.g. the door station); returns the Call-ID. */
	public String invite(String caller) {
		String callId = "gw-" + (count++) + "-" + System.nanoTime();
		SocketAddress phone = new InetSocketAddress(phoneHost, phonePort);
		calls.put(callId, "phone");
		peers.put(callId, phone);
		send(phone, "INVITE sip:phone@" + phoneHost + ":" + phonePort + " SIP/2.0", callId, "From: " + caller, "X-Media: video");
		return callId;
	}

	/** Ends a call from our side. */
	public void hangUp(String callId) {
		SocketAddress peer = peers.remove(callId);
		if (calls.remove(callId) != null && peer != null) {
			send(peer, "BYE sip:" + callId + " SIP/2.0", callId);
			log.add("HANGUP " + callId);
		}
	}

	public boolean inCall(String unit) {
		return busy.contains(unit) || calls.containsValue(unit);
	}

	private void receive() {
		byte[] buf = new byte[4096];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
			} catch (Exception e) {
				return;
			}
			handle(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8), p.getSocketAddress());
		}
	}

	private void handle(String text, final SocketAddress from) {
		String[] lines = text.split("\r\n");
		String start = lines[0];
		String callId = "";
		for (String l : lines) {
			if (l.regionMatches(true, 0, "Call-ID:", 0, 8)) callId = l.substring(8).trim();
		}
		final String id = callId;
		if (start.startsWith("INVITE ")) {
			// INVITE sip:<unit>@host:port SIP/2.0
			String uri = start.split(" ")[1];
			final String unit = uri.substring(4, uri.indexOf('@'));
			log.add("INVITE " + unit + " " + id);
			if (inCall(unit)) {
				send(from, "SIP/2.0 486 Busy Here", id);
				return;
			}
			send(from, "SIP/2.0 180 Ringing", id);
			calls.put(id, unit);
			peers.put(id, from);
			final String answer = privacy.contains(unit) ? "SIP/2.0 603 Decline" : online.contains(unit) ? "SIP/2.0 200 OK" : "SIP/2.0 480 Temporarily Unavailable";
			timer.schedule(new TimerTask() {
				public void run() {
					if (!unit.equals(calls.get(id))) return;
					if (!answer.startsWith("SIP/2.0 200")) {
						calls.remove(id);
						peers.remove(id);
					}
					send(from, answer, id, "X-Media: audio");
					log.add(answer.substring(8) + " " + unit + " " + id);
				}
			}, answer.startsWith("SIP/2.0 200") || answer.startsWith("SIP/2.0 603") ? answerAfterMs : noAnswerAfterMs);
		} else if (start.startsWith("BYE ") || start.startsWith("CANCEL ")) {
			calls.remove(id);
			peers.remove(id);
			send(from, "SIP/2.0 200 OK", id);
			log.add("BYE " + id);
		} else if (start.startsWith("ACK ")) {
			log.add("ACK " + id);
		} else if (start.startsWith("SIP/2.0 ") && "phone".equals(calls.get(id))) {
			int code = Integer.parseInt(start.substring(8, 11));
			if (code == 200) {
				send(from, "ACK sip:phone SIP/2.0", id);
				log.add("ANSWERED " + id);
			} else if (code >= 300) {
				calls.remove(id);
				peers.remove(id);
				log.add("REJECTED " + code + " " + id);
			}
		}
	}

	private void send(SocketAddress to, String startLine, String callId, String... headers) {
		StringBuilder b = new StringBuilder(startLine).append("\r\nCall-ID: ").append(callId).append("\r\n");
		for (String h : headers) b.append(h).append("\r\n");
		b.append("Content-Length: 0\r\n\r\n");
		byte[] data = b.toString().getBytes(StandardCharsets.UTF_8);
		try {
			socket.send(new DatagramPacket(data, data.length, to));
		} catch (Exception e) {
		}
	}
}
