/*
 * Stand-in for EasyPlayer's RTSP player (outside code that no registry serves): a video player is a
 * renderer, so this plain stand-in only lets the project's code run. Called members only.
 *
 * start() opens the RTSP session's TCP connection and asks for the stream (OPTIONS, DESCRIBE); a
 * server that answers "RTSP/1.0 200" is reported as RESULT_VIDEO_DISPLAYED, one that does not as
 * RESULT_TIMEOUT; the size that the SDP gives (a=x-dimensions) follows as RESULT_VIDEO_SIZE. Nothing is
 * decoded or drawn.
 */
package org.easydarwin.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class EasyPlayerClient {

    public static final int RESULT_VIDEO_DISPLAYED = 1;
    public static final int RESULT_VIDEO_SIZE = 2;
    public static final int RESULT_TIMEOUT = 3;
    public static final int RESULT_EVENT = 4;
    public static final int RESULT_UNSUPPORTED_VIDEO = 5;
    public static final int RESULT_UNSUPPORTED_AUDIO = 6;

    private final ResultReceiver mReceiver;
    private volatile Socket mSocket;
    private volatile boolean mStopped;

    public EasyPlayerClient(Context context, String key, Surface surface, ResultReceiver receiver) {
        // context, key and surface are unused, so no licence is checked, where EasyPlayer takes
        // the key as its licence and renders onto the surface.
        mReceiver = receiver;
    }

    public int start(final String url, int transport, int sendOption, int mediaType, String user, String pwd, String recordPath) {
        // transport, sendOption, mediaType, user, pwd and recordPath are not used, so no
        // credentials are sent and nothing is recorded, where EasyPlayer authenticates with user
        // and pwd and records to recordPath; 0 is returned every time.
        mStopped = false;
        Thread t = new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                Bundle size = null;
                try {
                    URI u = new URI(url);
                    // a stream that can't be reached yet (e.g. a tunnel still opening) is tried again
                    // for up to 10 s before the player gives up with RESULT_TIMEOUT
                    long end = System.currentTimeMillis() + 10000;
                    Socket s;
                    while (true) {
                        s = new Socket();
                        mSocket = s;
                        try {
                            s.connect(new InetSocketAddress(u.getHost(), u.getPort() < 0 ? 554 : u.getPort()), 4000);
                            break;
                        } catch (java.io.IOException e) {
                            if (mStopped || System.currentTimeMillis() > end) {
                                throw e;
                            }
                            Thread.sleep(500);
                        }
                    }
                    s.setSoTimeout(4000);
                    OutputStream os = s.getOutputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    os.write(("OPTIONS " + url + " RTSP/1.0\r\nCSeq: 1\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    String line = in.readLine();
                    for (String h = in.readLine(); h != null && h.length() != 0; h = in.readLine()) {
                    }
                    if (line != null && line.startsWith("RTSP/1.0 200")) {
                        os.write(("DESCRIBE " + url + " RTSP/1.0\r\nCSeq: 2\r\nAccept: application/sdp\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        line = in.readLine();
                        ok = line != null && line.startsWith("RTSP/1.0 200");
                        // the SDP's a=x-dimensions:W,H line gives the video size
                        int length = 0;
                        for (String h = in.readLine(); h != null && h.length() != 0; h = in.readLine()) {
                            if (h.toLowerCase().startsWith("content-length:")) {
                                length = Integer.parseInt(h.substring(15).trim());
                            }
                        }
                        char[] sdp = new char[length];
                        int r;
                        for (int n = 0; n < length && (r = in.read(sdp, n, length - n)) > 0; n += r) {
                        }
                        for (String a : new String(sdp).split("\r?\n")) {
                            if (a.startsWith("a=x-dimensions:")) {
                                String[] wh = a.substring(15).split(",");
                                size = new Bundle();
                                size.putInt("extra-video-width", Integer.parseInt(wh[0].trim()));
                                size.putInt("extra-video-height", Integer.parseInt(wh[1].trim()));
                            }
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                }
                if (!mStopped && mReceiver != null) {
                    // results are handed over on the main thread, where the receivers touch views
                    final int code = ok ? RESULT_VIDEO_DISPLAYED : RESULT_TIMEOUT;
                    final Bundle videoSize = ok ? size : null;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            mReceiver.send(code, new Bundle());
                            if (videoSize != null) {
                                mReceiver.send(RESULT_VIDEO_SIZE, videoSize);
                            }
                        }
                    });
                }
            }
        }, "EasyPlayerClient");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public void stop() {
        mStopped = true;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (Exception e) {
        }
    }
}
