/*
 * Part of the stand-in gateway (see Gateway): its RTSP relay to the IP cameras on its LAN. The phone
 * reaches it through the P2P tunnel's TCP RTSP mapping (local 127.0.0.1:55441 -> the gateway's port
 * 54784 for SIP slot 0), with the camera's own address as the path:
 * rtsp://[user:pw@]127.0.0.1:55441/<camera host:port/path>. The phone opens that mapping when the
 * device announces its slot on the watchdog channel, which this relay does once a second ("[0)").
 * The door station's own camera (127.0.0.1:554/av1, or 127.0.0.1:5544/av1) comes the same way, through
 * the native RTP client's relay on 55440.
 * A camera is reachable when the gateway knows it (cameras, or one of its ipcam settings names it):
 * OPTIONS and DESCRIBE answer 200, the SDP giving the video size; an unknown camera answers 404.
 * No media is sent.
 */
package tw.drasazo.standin;

import com.tutk.IOTC.P2PTunnelAPIs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayRtsp {
	/** The cameras on the gateway's LAN: "host:port/path" -> {width, height}. */
	public final Map<String, int[]> cameras = new ConcurrentHashMap<>();
	private final Gateway g;
	private ServerSocket server;

	GatewayRtsp(Gateway g) {
		this.g = g;
		cameras.put("127.0.0.1:554/av1", new int[] {640, 480});
		cameras.put("127.0.0.1:5544/av1", new int[] {640, 480});
	}

	/** Listens on a free port of g.host and returns it. */
	int start() throws IOException {
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getByName(g.host), 0));
		server.setSoTimeout(1000);
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						Thread c = new Thread(new Runnable() {
							public void run() {
								serve(s);
							}
						});
						c.setDaemon(true);
						c.start();
					} catch (SocketTimeoutException e) {
						P2PTunnelAPIs.deviceWrite(g.uid, 1, "[0)".getBytes());
					} catch (IOException e) {
						break;
					}
				}
			}
		}, "standin-rtsp");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The size of the camera that url names, or null if the gateway does not know it. */
	int[] camera(String url) {
		String path = url.replaceFirst("^rtsp://", "").replaceFirst("^[^/]*@", "").replaceFirst("^[^/]*/", "");
		int[] size = cameras.get(path);
		for (String v : g.ipcam.values()) {
			if (size == null && path.length() != 0 && v.contains(path)) {
				size = new int[] {640, 480};
			}
		}
		return size;
	}

	private void serve(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = s.getOutputStream();
			String request;
			while ((request = in.readLine()) != null) {
				if (request.length() == 0) {
					continue;
				}
				String cseq = "0";
				for (String h = in.readLine(); h != null && h.length() != 0; h = in.readLine()) {
					if (h.toLowerCase().startsWith("cseq:")) {
						cseq = h.substring(5).trim();
					}
				}
				String[] r = request.split(" ");
				int[] size = r.length < 2 ? null : camera(r[1]);
				String reply;
				if (size == null) {
					reply = "RTSP/1.0 404 Not Found\r\nCSeq: " + cseq + "\r\n\r\n";
				} else if (r[0].equals("OPTIONS")) {
					reply = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nPublic: OPTIONS, DESCRIBE\r\n\r\n";
				} else if (r[0].equals("DESCRIBE")) {
					String sdp = "v=0\r\no=- 0 0 IN IP4 " + g.host + "\r\ns=camera\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\n"
							+ "a=rtpmap:96 H264/90000\r\na=x-dimensions:" + size[0] + "," + size[1] + "\r\n";
					reply = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nContent-Type: application/sdp\r\nContent-Length: "
							+ sdp.length() + "\r\n\r\n" + sdp;
				} else {
					reply = "RTSP/1.0 405 Method Not Allowed\r\nCSeq: " + cseq + "\r\n\r\n";
				}
				out.write(reply.getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (IOException e) {
			// the phone hung up
		} finally {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
